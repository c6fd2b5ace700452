package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

/**
 * Static helpers that fill a caller-supplied FrameLayout with an AdMob app-install native ad.
 */
public final class NativeBannerAds extends Activity {

    /**
     * Read by NativeBannerAds$3 when its Audience Network banner finishes loading.
     */
    public static NativeBannerAd nativeBannerAd;
    /**
     * Replaced by NativeBannerAds$3 with a newly inflated layout on every successful load.
     */
    public static LinearLayout nativeBannerView;

    /**
     * Requests one app-install ad. On success the container's children are replaced by the ad
     * view. On failure the container is left as it was.
     */
    public static void loadNativeBanner(final Activity activity, final FrameLayout frameLayout) {

        final AdLoader.Builder unifiedBuilder = new AdLoader.Builder(activity, AdIds.appInstallAdId);
        unifiedBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated without a parent so inflate returns the NativeAppInstallAdView root
                // that the cast expects. The container is cleared only after the view is
                // populated.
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
        // Asset views are registered on the ad view before their texts and images are set through
        // the getters below.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Only the first image is shown. An empty list leaves the image view as inflated.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Called last, once every asset view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

}
