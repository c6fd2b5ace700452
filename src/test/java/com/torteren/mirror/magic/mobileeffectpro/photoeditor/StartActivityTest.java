/*
 * Tests the launcher screen's first-run flow. It starts from the manifest's launch intent, reads
 * the policy checkbox, and passes the permission request to Dexter's activity, whose result the
 * test replays. After a six-second delay the screen opens MainActivity. The "firsttime" flag in
 * the "facepro" preferences decides between the first-run and later layouts. launch() runs
 * everything up to the permission answer and clears queued starts, so afterDelay() sees only what
 * the delay itself starts.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;


import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The three grant results later passed to onRequestPermissionsResult line up with this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Starts the launcher activity as a device would, taps the first-run screen with the box set
     * as given and answers Dexter's permission request with the given result.
     */
    static Activity launch(boolean ticked, int result) {
        Context context = RuntimeEnvironment.getApplication();
        // Building StartActivity from the package's launch intent starts it the way a device
        // launcher would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ((CheckBox) splash.findViewById(R.id.Ckeckbox)).setChecked(ticked);
        splash.findViewById(R.id.first_start).performClick();
        // Dexter's activity is expected whether or not the box is ticked.
        Intent dexter = shadowOf(splash).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity permissions = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // Idling lets Dexter's activity issue its permission request, which
        // getLastRequestedPermission reads below.
        shadowOf(Looper.getMainLooper()).idle();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application makes later permission checks agree with the
            // granted result being replayed.
            shadowOf(permissions.getApplication()).grantPermissions(PERMISSIONS);
        }
        // The request code comes from Dexter's own last request, so the result matches its pending
        // request; all three permissions get the same answer.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode,
                PERMISSIONS, new int[]{result, result, result});
        shadowOf(Looper.getMainLooper()).idle();
        // Clears starts queued before the delay, so afterDelay returns only the start that the
        // timer triggers.
        shadowOf(splash).clearNextStartedActivities();
        return splash;
    }

    static Intent afterDelay(Activity splash) {
        // Advancing the main looper clock by six seconds runs the splash timer. The method returns
        // null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchWithPermissionsAndPolicyOpensHome() {
        Activity splash = launch(true, PackageManager.PERMISSION_GRANTED);
        // A ticked first run with granted permissions clears the flag and shows the second layout.
        assertFalse(splash.getSharedPreferences("facepro", Context.MODE_PRIVATE).getBoolean("firsttime", true));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.second_layout).getVisibility());
        Intent next = afterDelay(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The README's start command: the screen that a new user reaches.
        Activity reached = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Reached screen: " + reached.getClass().getSimpleName());
    }

    @Test
    public void untickedPolicyOnlyToasts() {
        Activity splash = launch(false, PackageManager.PERMISSION_GRANTED);
        // With the box unticked the screen only toasts: the flag stays true and the delay starts
        // nothing.
        assertEquals("Please select privacy policy first", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.getSharedPreferences("facepro", Context.MODE_PRIVATE).getBoolean("firsttime", true));
        assertNull(afterDelay(splash));
    }

    @Test
    public void permanentlyDeniedPermissionOffersSettings() {
        Activity splash = launch(true, PackageManager.PERMISSION_DENIED);
        // After all three permissions are denied, the latest dialog's positive button must open
        // this app's details page in system settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void laterLaunchShowsSecondLayoutAndOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the flag before launch makes the screen skip its first-run layout.
        context.getSharedPreferences("facepro", Context.MODE_PRIVATE).edit().putBoolean("firsttime", false).commit();
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.first_layout).getVisibility());
        assertEquals(MainActivity.class.getName(), afterDelay(splash).getComponent().getClassName());
    }

    @Test
    public void leftSplashOpensNothingAndReturningOpensHomeOnce() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("facepro", Context.MODE_PRIVATE).edit().putBoolean("firsttime", false).commit();
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // Three seconds pass, then the screen is paused and stopped; a further six-second idle
        // must start nothing while it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        splash.pause().stop();
        assertNull(afterDelay(splash.get()));
        // After restart and resume the delay must open home exactly once; the second read finds
        // nothing queued.
        splash.restart().resume();
        assertEquals(MainActivity.class.getName(), afterDelay(splash.get()).getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
