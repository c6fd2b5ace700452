/*
 * Loads banner ads into caller-supplied layouts, trying a Facebook Audience Network banner first
 * and switching to an AdMob smart banner when that request fails. Both ad views are kept in static
 * fields, so each call replaces the reference from the previous one, and all members of the class
 * are static.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class BannerAds
        extends Activity {

    public static AdView adMobView;
    private static com.facebook.ads.AdView facebookBanner;

    /**
     * Attaches the view to the layout before calling loadAd, so the banner appears in place once
     * the request completes; on fallback the relativeLayout is the one passed through from
     * loadFacebookBanner.
     */
    public static void loadAdMobBanner(Context context,
                                       final RelativeLayout relativeLayout) {
        adMobView = new AdView(context);
        adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adMobView.setAdUnitId(AdIds.secondaryAdId);
        relativeLayout.addView(adMobView);
        adMobView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookBanner(Activity activity,
                                          LinearLayout linearLayout, RelativeLayout relativeLayout) {
        // The Facebook banner goes into the linearLayout, while any AdMob fallback goes into the
        // separate relativeLayout.
        facebookBanner = new com.facebook.ads.AdView(activity, AdIds.fbBannerId, AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(facebookBanner);

        // The listener is attached before the load, which reports to the listener it had then.
        facebookBanner.setAdListener(new AdListener() {
            // Falls back to an AdMob banner when the Facebook banner fails
            @Override
            public final void onError(Ad ad, AdError adError) {
                loadAdMobBanner(activity, relativeLayout);
            }

            @Override
            public final void onAdLoaded(Ad ad) {
            }

            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }
        });
        facebookBanner.loadAd();
    }
}
