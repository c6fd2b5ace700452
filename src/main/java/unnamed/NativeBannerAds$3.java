package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for an Audience Network native banner. A loaded ad is built inside adLayout. An error
 * falls back to the AdMob app-install ad in container.
 */
public final class NativeBannerAds$3 implements NativeAdListener {
    final Activity activity;
    final FrameLayout container;
    final NativeAdLayout adLayout;

    public NativeBannerAds$3(Activity activity, FrameLayout container, NativeAdLayout adLayout) {
        this.activity = activity;
        this.container = container;
        this.adLayout = adLayout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback reuses the same container, so an AdMob ad lands where the banner would have
        // gone.
        NativeBannerAds.loadNativeBanner(activity, container);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Detaches the ad from views registered on an earlier load before the new layout is
        // registered.
        NativeBannerAds.nativeBannerAd.unregisterView();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        NativeBannerAds.nativeBannerView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner, adLayout, false);
        // Inflated with attachToRoot false so inflate returns the LinearLayout itself. It is
        // attached here explicitly.
        adLayout.addView(NativeBannerAds.nativeBannerView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = NativeBannerAds.nativeBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, NativeBannerAds.nativeBannerAd, adLayout);
        // Emptied first so repeated loads keep a single options view, always at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                NativeBannerAds.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(NativeBannerAds.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(NativeBannerAds.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(NativeBannerAds.nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only title and button take clicks. The icon is passed to registerViewForInteraction as
        // its own argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        NativeBannerAds.nativeBannerAd.registerViewForInteraction(NativeBannerAds.nativeBannerView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
