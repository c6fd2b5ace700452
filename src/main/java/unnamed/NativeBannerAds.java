/*
 * Loads a native banner ad from Audience Network, with a Google Mobile Ads app-install ad as the
 * fallback. NativeBannerListener handles results for the static nativeBannerAd. On load, it
 * inflates fb_native_banner into the NativeAdLayout and binds the ad's text, icon and options. On
 * error, it calls loadNativeBanner, which requests the AdMob ad and puts a google_native_banner
 * view filled by populateAppInstallAd into the FrameLayout. nativeBannerAd must hold the ad this
 * listener serves before onAdLoaded runs.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerAds extends Activity {

    /**
     * Keeps the activity and both containers so either outcome can place its view.
     */
    public static final class NativeBannerListener implements NativeAdListener {
        final Activity activity;
        final FrameLayout container;
        final NativeAdLayout adLayout;

        public NativeBannerListener(Activity activity, FrameLayout container, NativeAdLayout adLayout) {
            this.activity = activity;
            this.container = container;
            this.adLayout = adLayout;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // On failure, shows the AdMob app-install ad in container; adLayout is not used on
            // this path.
            NativeBannerAds.loadNativeBanner(activity, container);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Binds whatever the static nativeBannerAd holds, not the ad argument; unregisterView
            // first drops views bound by an earlier load.
            NativeBannerAds.nativeBannerAd.unregisterView();
            final LayoutInflater inflater = LayoutInflater.from(activity);
            // Add the Ad view into the ad container.
            NativeBannerAds.nativeBannerView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner, adLayout, false);
            // Appends, so banner views from earlier loads stay in adLayout; nativeBannerView then
            // points only at the newest one.
            adLayout.addView(NativeBannerAds.nativeBannerView);
            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = NativeBannerAds.nativeBannerView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, NativeBannerAds.nativeBannerAd, adLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            // Create native UI using the ad metadata.
            TextView nativeAdTitle = NativeBannerAds.nativeBannerView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = NativeBannerAds.nativeBannerView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = NativeBannerAds.nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = NativeBannerAds.nativeBannerView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = NativeBannerAds.nativeBannerView.findViewById(R.id.native_ad_call_to_action);
            // Set the Text.
            nativeAdCallToAction.setText(NativeBannerAds.nativeBannerAd.getAdCallToAction());
            // INVISIBLE keeps the button's space when there is no call to action.
            nativeAdCallToAction.setVisibility(
                    NativeBannerAds.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(NativeBannerAds.nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(NativeBannerAds.nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(NativeBannerAds.nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Binds the layout, the icon view and the title and CTA as click targets; unlike the
            // full native ad, no media view is passed.
            NativeBannerAds.nativeBannerAd.registerViewForInteraction(NativeBannerAds.nativeBannerView, nativeAdIconView, clickableViews);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Read by NativeBannerListener when its Audience Network banner finishes loading.
     */
    public static NativeBannerAd nativeBannerAd;
    /**
     * Replaced by NativeBannerListener with a newly inflated layout on every successful load.
     */
    public static LinearLayout nativeBannerView;

    /**
     * Reads AdIds.appInstallAdId. On load, it replaces frameLayout's content with a filled
     * google_native_banner view. Failures are ignored, leaving the frame as it was.
     */
    public static void loadNativeBanner(final Activity activity, final FrameLayout frameLayout) {

        final AdLoader.Builder unifiedBuilder = new AdLoader.Builder(activity, AdIds.appInstallAdId);
        unifiedBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                LayoutInflater inflater = activity.getLayoutInflater();
                NativeAppInstallAdView adView = (NativeAppInstallAdView)
                        inflater.inflate(R.layout.google_native_banner, null);
                populateAppInstallAd(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader = unifiedBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // Start loading the ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    public static void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                            NativeAppInstallAdView adView) {
        // All five asset views are registered first, so the getters below return them for filling.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        // Shows only the first image; an empty list leaves the image view as inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Done after the views are filled, so the SDK binds the finished layout.
        adView.setNativeAd(nativeAppInstallAd);
    }

}
