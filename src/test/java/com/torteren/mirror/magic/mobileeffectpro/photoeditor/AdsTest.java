/*
 * Starts the camera screen and waits until its google_banner container holds one AdView. It then
 * starts the creations screen and presses Back. It checks that no interstitial was flagged shown
 * and that the screen still finishes.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.ru.admaster.FB_Google_Intertitial;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Creation.CreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: Audience Network fails here, so AdMob takes over, and no screen waits for an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void facebookBannerErrorPutsTheAdMobBannerInItsPlace() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        RelativeLayout google = camera.findViewById(R.id.google_banner);
        // Waits for exactly one child before checking its type, so a banner added later is still
        // seen.
        TestServer.waitFor(() -> google.getChildCount() == 1);
        assertTrue(google.getChildAt(0) instanceof AdView);
    }

    @Test
    public void screensGoOnWhenNoInterstitialIsLoaded() throws Exception {
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        creations.onBackPressed();
        assertFalse(FB_Google_Intertitial.adShown);
        // Finishing is awaited rather than checked at once.
        TestServer.waitFor(creations::isFinishing);
    }
}
