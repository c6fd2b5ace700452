/*
 * Shows a native ad in one of two containers. loadFacebookNativeAd requests a Facebook Audience
 * Network ad and renders it into a NativeAdLayout; on error it switches to loadGoogleNativeAd,
 * which requests an AdMob unified native ad and puts it into a FrameLayout. The Facebook ad lives
 * in the static facebookNativeAd field, which renderFacebookAd reads, so rendering must follow a
 * load that has set it. Each populate step binds the asset views before handing the ad to its
 * view. Failures in rendering or image lookup are caught and dropped.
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

public final class NativeAds extends Activity {
    public static LinearLayout nativeAdView;
    /**
     * Shared by the load listener and renderFacebookAd. Each load call overwrites it, and the
     * listener compares against it to ignore callbacks from an earlier request.
     */
    public static NativeAd facebookNativeAd;

    public static void loadFacebookNativeAd(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeAdLayout) {
        facebookNativeAd = new NativeAd(activity, AdIds.fbNativeId);
        facebookNativeAd.setAdListener(new NativeAdListener() {
            // Falls back to a Google native ad when the Facebook ad fails
            @Override
            public final void onError(Ad ad, AdError adError) {
                try {
                    loadGoogleNativeAd((Activity) activity, (FrameLayout) frameLayout);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onAdLoaded(Ad ad) {
                // Only the ad from the most recent load call is rendered; a callback for an ad
                // that has since been replaced returns here.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                try {
                    renderFacebookAd(activity, nativeAdLayout);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }

            @Override
            public final void onMediaDownloaded(Ad ad) {
            }
        });
        facebookNativeAd.loadAd();
    }

    public static void renderFacebookAd(Activity activity, NativeAdLayout nativeAdLayout) {
        // Detaches the ad from any views registered earlier, before a new layout is registered for
        // interaction.
        facebookNativeAd.unregisterView();
        // Inflated with the NativeAdLayout as parent so it gets layout parameters, but attached
        // separately on the next line.
        nativeAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);
        LinearLayout linearLayout = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
        // The container is cleared and the options view inserted at index 0, so only one copy
        // shows even if the container already held children.
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookNativeAd, nativeAdLayout);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        AdIconView adIconView = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView socialContextView = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(facebookNativeAd.getAdvertiserName());
        bodyView.setText(facebookNativeAd.getAdBodyText());
        socialContextView.setText(facebookNativeAd.getAdSocialContext());
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so an ad without a call to action hides the
        // button but keeps its space.
        button.setVisibility(facebookNativeAd.hasCallToAction() ? 0 : 4);
        button.setText(facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());
        // Only the title and button are passed as clickable views; the media and icon views are
        // registered separately in the same call.
        List<View> arrayList = new ArrayList<>();
        arrayList.add(titleView);
        arrayList.add(button);
        facebookNativeAd.registerViewForInteraction(nativeAdView, mediaView, adIconView, arrayList);
    }

    public static void loadGoogleNativeAd(Activity activity, FrameLayout frameLayout) {
        // A new loader is built and started on each call. The loaded listener runs only on
        // success, and onAdFailedToLoad does nothing, which leaves the frame unchanged.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdIds.unifiedNativeAdId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with no parent; the frame is then cleared so the new ad replaces any
                // earlier one rather than stacking.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);
                populateGoogleAd(unifiedNativeAd, unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        });
        AdLoader build = builder.withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int i) {
            }
        }).build();
        build.loadAd(new AdRequest.Builder().build());
    }

    public static void populateGoogleAd(UnifiedNativeAd unifiedNativeAd,
                                        UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        // The lifecycle callback only forwards onVideoEnd to the default implementation.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public final void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
        // A video ad uses the MediaView and hides the ImageView with 8 (View.GONE). Otherwise the
        // first image is shown and the MediaView is gone, and an empty or missing image list is
        // caught, leaving the ImageView blank.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(8);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(8);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();
            try {
                imageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {
            }
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon collapses with GONE, while a missing price or store below uses INVISIBLE
        // and keeps its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(8);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(0);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(4);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(4);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(0);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        // Called last, so the ad is registered with a view whose asset views and content are
        // already set.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
