/*
 * Loads a native ad into an exit-style layout, trying Audience Network first and falling back to
 * Google Mobile Ads. loadNativeAd stores a new NativeAd in the static nativeAd field and requests
 * it. On success, showNativeAdView inflates fb_native_exit into the given NativeAdLayout. On
 * error, loadUnifiedNativeAd requests an AdMob unified ad, and populateUnifiedAd fills
 * google_native_exit, which replaces the FrameLayout's content. showNativeAdView reads the static
 * nativeAd, so it works only after loadNativeAd has set it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdHelper extends Activity {

    /**
     * Most recent Audience Network ad; each loadNativeAd call replaces it, and the load callback
     * drops results for any other ad.
     */
    public static NativeAd nativeAd;
    /**
     * Root of the most recently inflated Audience Network layout, overwritten on each
     * showNativeAdView call.
     */
    public static LinearLayout nativeAdView;

    /**
     * Reads AdIds.fbNativeId at call time. The result arrives later through the listener, which
     * picks between showing the ad and the AdMob fallback.
     */
    public static void loadNativeAd(final Activity activity, final FrameLayout frameLayout, final NativeAdLayout adLayout) {
        nativeAd = new NativeAd(activity, AdIds.fbNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Any Audience Network failure switches to an AdMob unified ad shown in frameLayout;
            // exceptions from that attempt are swallowed.
            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    loadUnifiedNativeAd(activity, frameLayout);
                } catch(Exception e) {
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that is currently being loaded.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                try {
                    // Exceptions while binding views are swallowed, so a layout missing an
                    // expected view leaves the ad partly shown.
                    showNativeAdView(activity, adLayout);
                } catch(Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Unregisters views from any earlier binding before binding the new layout to the same
     * nativeAd.
     */
    public static void showNativeAdView(Activity activity, NativeAdLayout nativeAdLayout) {
        nativeAd.unregisterView();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_exit, nativeAdLayout, false);
        // Appends rather than replaces, so ad views from earlier calls stay in nativeAdLayout; the
        // AdMob path instead clears its frame first.
        nativeAdLayout.addView(nativeAdView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // Clearing the container before inserting at index 0 keeps a single options view even if
        // the layout already had children.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and CTA take clicks; the media and icon views go to the SDK separately,
        // to render the ad's media and icon.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Reads AdIds.unifiedNativeAdId. On load, it fills a new google_native_exit view and swaps it
     * in for frameLayout's content. Load failures are ignored, so the frame keeps what it had.
     */
    public static void loadUnifiedNativeAd(final Activity activity, final FrameLayout frameLayout) {
        final AdLoader.Builder unifiedBuilder = new AdLoader.Builder(activity, AdIds.unifiedNativeAdId);
        unifiedBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                LayoutInflater inflater = activity.getLayoutInflater();
                UnifiedNativeAdView adView = (UnifiedNativeAdView)
                        inflater.inflate(R.layout.google_native_exit, null);
                populateUnifiedAd(ad, adView);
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
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public static void populateUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registers video callbacks that only call the default onVideoEnd.
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Show the media view for video ads, otherwise the first image.
        if (vc.hasVideoContent()) {
            com.google.android.gms.ads.formats.MediaView adMediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(adMediaView);
            adView.findViewById(R.id.ad_image).setVisibility(View.GONE);

        } else {
            ImageView ImageIV = adView.findViewById(R.id.ad_image);
            com.google.android.gms.ads.formats.MediaView adMediaView = adView.findViewById(R.id.ad_media);
            adView.setImageView(ImageIV);
            adMediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
            try {
                ImageIV.setImageDrawable(images.get(0).getDrawable());
            } catch(Exception ex) {
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon, price and store may be missing, so their views are hidden then.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
}
