/*
 * Shows full-screen ads from two networks, preferring the Facebook interstitial and falling back
 * to the AdMob one when Facebook has none loaded. Both ads live in static fields, so
 * loadFacebookAd or loadAdMobAd must have run before showInterstitial can display anything. Each
 * shown ad gets a listener that reloads that network's ad once closed, and the public flags report
 * what the last show call did.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdIds;

public class FB_Google_Intertitial extends Activity {

    /**
     * Replaced by a fresh instance on every loadFacebookAd call, so only the latest load can be
     * shown.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static InterstitialAd adMobInterstitial;

    /**
     * Reset to false at the start of each showInterstitial call and set true only when one of the
     * ads is displayed.
     */
    public static boolean adShown = false;
    /**
     * Set false when an ad is shown, then true when it closes or when the AdMob ad reports a load
     * failure.
     */
    public static boolean adDismissed = false;

    public static void loadFacebookAd(Context context){
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, AdIds.fbInterstitialId);
        facebookInterstitial.loadAd();
    }

    public static void showInterstitial(final Activity activity){
        adShown = false;
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            adShown = true;
            adDismissed = false;
            // The listener is attached after show(), and closing the ad starts loading a new one
            // for the next call.
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    adDismissed = true;
                    loadFacebookAd(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        else {
            // Facebook ad not ready: reload it and fall back to AdMob
            loadFacebookAd(activity);
            // AdMob is tried only in this branch, after a Facebook reload has already been
            // started.
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
                adShown = true;
                adDismissed = false;
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        adDismissed = true;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adDismissed = true;
                        loadAdMobAd(activity);
                    }
                });
            }
            else {
                // Neither ad is ready, so both networks start loading and adShown stays false.
                loadAdMobAd(activity);
            }
        }
    }

    /**
     * Builds a new AdMob ad each time, dropping the previous one; this listener only marks
     * AdIds.interstitialInitialized once loading succeeds and is replaced when showInterstitial
     * shows the ad.
     */
    public static void loadAdMobAd(Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(AdIds.interstitialAdId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdIds.interstitialInitialized = true;
            }
        });
    }
}
