/*
 * Robolectric tests that drive the home activity through clicks, a faked network state and a local
 * HTTP server, then check which intent it started and which toast or dialog it showed. The helpers
 * build a fully set-up home screen, name the next started activity, switch connectivity by
 * swapping the active NetworkInfo, and put a small PNG behind a content URI so a gallery pick can
 * be replayed. MarketActivityTest reuses the connectivity helper. The version test points the
 * "store.url" system property at TestServer and restores a local address in a finally block, so
 * later activities never read its body.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Creation.CreationActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Market.MarketActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera.PolaCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.AdIds;
import unnamed.AppDataManager;

/** Job 3: the home screen's routes, its offline dialog and its version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the whole create, start, resume and visible sequence, so the returned activity
     * has its views inflated and its click listeners wired before any test clicks.
     */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start. With nothing queued the intent is null, so callers use this only after a
        // start is expected.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are named by their target class and implicit ones, such as the gallery
        // chooser, by their action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    static void offline(boolean offline) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call keeps the real active NetworkInfo, so going back online restores that
        // same object; offline(true) sets null, which reads as no connection.
        if (online == null) {
            online = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(offline ? null : online);
    }

    /**
     * Static, so the NetworkInfo saved by the first call is reused by every later call, including
     * calls from other test classes.
     */
    private static NetworkInfo online;

    /** A picture that the gallery hands back, as a content URI. */
    static Intent pickedImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressing an 8x8 bitmap gives real PNG bytes that a decoder can read back, so the
        // activity's result handler gets a usable image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Registering the stream on the shadow resolver lets openInputStream on this URI return
        // the PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(uri);
    }

    @Test
    public void routesOpenTheirScreens() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.main_img_creation).performClick();
        assertEquals(CreationActivity.class.getName(), next(home));
        home.findViewById(R.id.main_more).performClick();
        assertEquals(MarketActivity.class.getName(), next(home));
        // No interstitial is loaded, so the camera opens without waiting.
        home.findViewById(R.id.main_img_camera).performClick();
        // The camera start is not queued at click time, so waitFor runs the looper until it is;
        // peek leaves the intent in place for next() to read.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CameraActivity.class.getName(), next(home));

        home.findViewById(R.id.main_img_photolab).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // receiveResult delivers the picked image to the chooser's request, as if the user had
        // chosen a photo in the gallery.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, pickedImage());
        assertEquals(PolaCameraActivity.class.getName(), next(home));
        // selectedBitmap is the static through which the decoded picture reaches the next screen;
        // PolaCameraActivityTest sets it directly for the same reason.
        assertNotNull(MainActivity.selectedBitmap);

        home.findViewById(R.id.main_img_blur).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, pickedImage());
        assertEquals(AutoBlurActivity.class.getName(), next(home));
    }

    @Test
    public void rateAndPrivacyPolicyOpenTheirPagesOrToast() {
        MainActivity home = home();
        // The privacy button reads this static, so setting it fixes the URL that the assertion
        // expects.
        AdIds.privacyPolicy = "https://policy.example/";
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://policy.example/", shadowOf(home).getNextStartedActivity().getDataString());

        // Nothing here can open a market or web page.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.privacy_policy).performClick();
        assertEquals("Unable to open privacy policy", ShadowToast.getTextOfLatestToast());
        // With no network the rate button toasts before trying the market. offline(false) then
        // restores the connection for the tests that follow.
        offline(true);
        home.findViewById(R.id.rate).performClick();
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        offline(false);
    }

    @Test
    public void backTogglesTheExitPanelAndExitCloses() {
        MainActivity home = home();
        View panel = home.findViewById(R.id.exitLayout);
        // Back toggles the exit panel: the first press shows it and the second press hides it
        // again.
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        home.findViewById(R.id.btnexit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineDialogClosesOnlyWhenOnline() {
        offline(true);
        MainActivity home = home();
        // A home screen created offline shows the shared AppDataManager dialog straight away.
        assertTrue(AppDataManager.dialog.isShowing());
        View retry = AppDataManager.dialog.findViewById(R.id.img_views);
        // Retry checks connectivity again. While offline it toasts and keeps the dialog open; once
        // online it dismisses the dialog.
        retry.performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDataManager.dialog.isShowing());
        offline(false);
        retry.performClick();
        assertFalse(AppDataManager.dialog.isShowing());

        // The connectivity receiver closes the dialog when the network returns.
        offline(true);
        home = home();
        assertTrue(AppDataManager.dialog.isShowing());
        offline(false);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast's receiver runs on the main looper, so idle() must run before the dialog
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppDataManager.dialog.isShowing());
    }

    @Test
    public void closedHomeReleasesTheConnectivityReceiver() {
        offline(true);
        // Creating the screen offline makes it register the connectivity receiver. destroy() must
        // unregister it, which the test checks by scanning the application's registered receivers.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        offline(false);
        home.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof AppDataManager.ConnectivityReceiver));
        // One created online registered none, and closes all the same.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        // TestServer answers every path with its body. The test expects "1.0" to count as not
        // newer than the installed version and "2.0" as newer.
        System.setProperty("store.url", TestServer.start() + "/store");
        try {
            TestServer.body = "1.0";
            home();
            // No event marks the absence of a dialog, so the test sleeps to let the background
            // request finish, then drains the looper before asserting.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            TestServer.body = "2.0";
            MainActivity home = home();
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's positive button must lead to the same market details page that the rate
            // button opens.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            // Runs even after a failed assertion, so later activities check a local address
            // instead of this server.
            System.setProperty("store.url", "http://127.0.0.1:9/store");
        }
    }
}
