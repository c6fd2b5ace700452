/*
 * Splash screen that holds the first launch until permissions are granted and a privacy checkbox
 * is ticked, then opens MainActivity after a delay. A boolean stored under firsttime in the
 * facepro preferences picks the branch in onResume. On the first run, a tap requests storage and
 * camera permissions through Dexter. Only when all are granted and the box is ticked is the flag
 * cleared and the delay started. On later runs onResume starts the delay at once; it ends by
 * opening MainActivity and requesting an interstitial.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ru.admaster.FB_Google_Intertitial;

import java.util.List;

import unnamed.PrivacyPolicy;

public class StartActivity extends Activity {

    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    private RelativeLayout firstStartLayout;
    CheckBox privacyCheckbox;
    private TextView privacyText;

    SharedPreferences.Editor prefsEditor;
    int retryCount = 0;

    private String prefsName = "facepro";
    private  SharedPreferences prefs;
    private boolean firstTime;
    private boolean policyAccepted = false;
    private CountDownTimer mainTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        firstLayout = findViewById(R.id.first_layout);
        secondLayout = findViewById(R.id.second_layout);
        firstStartLayout = findViewById(R.id.first_start);
        privacyCheckbox = findViewById(R.id.Ckeckbox);
        privacyText = findViewById(R.id.text_pr);


        // MODE_PRIVATE keeps the preferences file to this app. The editor is made once here and
        // reused by the permission callback.
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to true when the key is absent, so a fresh install takes the first-run branch.
        // It is read only here, and onResume uses this copy.
        firstTime = prefs.getBoolean("firsttime", true);
        // Opens the policy whether or not the checkbox is ticked.
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicy.open(StartActivity.this);
            }
        });

    }

    public final void startMainAfterDelay() {
        // 6000 ms total with a 500 ms tick. onTick is empty, so this is a plain 6-second delay
        // before onFinish. onPause cancels it.
        mainTimer = new CountDownTimer(6000, 500) {
            // Starts MainActivity and then requests the interstitial over it. Any exception is
            // swallowed, so if startActivity throws, the splash simply stays on screen.
            public final void onFinish() {
                try {
                    startActivity(new Intent(StartActivity.this,MainActivity.class));
                    FB_Google_Intertitial.showInterstitial(StartActivity.this);

                } catch (Exception e) {
                }
            }

            public final void onTick(long previousMillisCount) {
            }
        }.start();
    }

    /**
     * Runs on every resume, including the return from the settings page. On later launches, each
     * resume starts the 6-second timer again.
     */
    protected void onResume() {
        if (firstTime) {  //this is your first time fetch the permission
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            // The listener is set again on each resume, replacing the earlier one.
            firstStartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests both storage permissions and the camera in one pass; the report
                    // covers all three.
                    Dexter.withActivity(StartActivity.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {

                                    // The checkbox only matters once all three are granted. If it
                                    // is unticked, a toast asks for it, and the user must tap
                                    // again, which checks the permissions again.
                                    if(report.areAllPermissionsGranted())
                                    {
                                        if(privacyCheckbox.isChecked()) {
                                            // commit writes synchronously, so the flag is stored
                                            // before the layouts switch and the next launch skips
                                            // this branch.
                                            prefsEditor.putBoolean("firsttime", false);
                                            prefsEditor.commit();
                                            firstLayout.setVisibility(View.GONE);
                                            secondLayout.setVisibility(View.VISIBLE);
                                            try {
                                                startMainAfterDelay();
                                            }
                                            catch (Exception e)
                                            {}
                                        }
                                        else {
                                            Toast.makeText(StartActivity.this, "Please select privacy policy first", Toast.LENGTH_SHORT).show();
                                        }
                                        Log.e("permission","Done");
                                    }
                                    // This check stands on its own, not as an else. A report where
                                    // permissions were refused but none permanently does nothing,
                                    // and another tap asks again. A permanent denial can only be
                                    // undone in the system settings, which this dialog opens.
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
                                        builder.setTitle("Need Permissions");
                                        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                                        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                // When the user comes back from settings, onResume
                                                // runs again and, with the flag still set, shows the
                                                // first-run layout anew.
                                                startActivityForResult(intent, 101);
                                            }
                                        });
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        builder.show();

                                    }

                                }

                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continuing without a custom rationale lets the system
                                    // permission dialog show again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
            });
        } else {  // already have permission
            // Later launches skip the permission screen and go straight to the delay.
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            try{
                startMainAfterDelay();}
            catch (Exception e)
            {

            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A splash left before its delay ends opens nothing from the background.
        if (mainTimer != null) {
            // Each resume makes a new timer and stores it here, so only the latest one needs
            // cancelling.
            mainTimer.cancel();
        }
    }
    /**
     * Back is consumed and does nothing, so the splash cannot be closed this way.
     */
    @Override
    public void onBackPressed() {
    }
}
