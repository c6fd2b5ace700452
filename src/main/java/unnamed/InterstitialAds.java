/*
 * Shows the held AdMob interstitial only when it exists and has finished loading; otherwise does
 * nothing.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAds extends Activity {

    private static InterstitialAd interstitialAd;

    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
