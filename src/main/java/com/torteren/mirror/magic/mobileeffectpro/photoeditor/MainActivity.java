/*
 * The app's home screen. onCreate passes the installed version name to VersionChecker and fetches
 * app data when online. Offline, it instead shows a non-cancellable no-internet dialog and
 * registers a connectivity receiver. It then wires the menu buttons: two gallery pickers, told
 * apart by request codes 1 and 2, decode the chosen image into static selectedBitmap and open
 * PolaCameraActivity or AutoBlurActivity. The camera button waits for an interstitial ad before
 * opening CameraActivity, and the other buttons open the market, creations, store rating and
 * privacy policy. Back toggles an exit panel with a native ad; only its exit button leaves the
 * app.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Creation.CreationActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Market.MarketActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera.PolaCameraActivity;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MarketCache;
import unnamed.VersionChecker;
import unnamed.NativeAds;
import unnamed.NativeAdHelper;
import unnamed.AppDataManager;
import unnamed.PrivacyPolicy;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * The two request codes route gallery results in onActivityResult to the photo-lab or
     * auto-blur screen.
     */
    private static final int GALLERY_REQUEST_CODE_PHOTOLAB = 1;
    private static final int GALLERY_REQUEST_CODE_AUTOBLUR = 2;
    LinearLayout cameraButton;
    LinearLayout photoLabButton;
    LinearLayout creationButton;
    LinearLayout blurButton;
    private RelativeLayout exitLayout;
    private LinearLayout exitButton;
    LinearLayout rateButton;
    LinearLayout moreButton;
    FrameLayout exitAdFrame;
    NativeAdLayout exitNativeAd;
    /**
     * Static, so the picked image reaches the next activity without Intent extras.
     * selectedImageUri is set only on the photo-lab path, so the auto-blur path leaves the
     * previous value in place.
     */
    public static Uri selectedImageUri;
    public static Bitmap selectedBitmap;
    private TextView privacyPolicyText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getDelegate().getSupportActionBar().hide();
        PackageManager pm = getPackageManager();
        String str = getPackageName();
        PackageInfo info;
        try {
            // Reads this app's own package info only for its versionName.
            info = pm.getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            info = null;
        }
        String vname = info.versionName;

        // The version travels in the constructor, so execute is given an empty argument array.
        new VersionChecker.CheckTask(vname, this).execute(new String[0]);
        // The chained assignment stores the package name both in AppDataManager's static field and
        // in the local used next.
        String packageName = AppDataManager.packageName = getPackageName();
        if (AppDataManager.isNetworkAvailable(this)) {
            AppDataManager.fetchAppData(this, packageName);
        } else {
            AppDataManager.dialog = new Dialog(this, R.style.UserDialog);
            // The dialog cannot be cancelled, so it stays until its own
            // click handler dismisses it.
            AppDataManager.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            AppDataManager.dialog.setCancelable(false);
            AppDataManager.dialog.setContentView(R.layout.dialog_internet);
            // Re-checked because connectivity may have returned since the branch was chosen.
            if (!AppDataManager.isNetworkAvailable(this)) {
                try {
                    // Listens for Wi-Fi state and connectivity-change broadcasts. It is kept in a
                    // static field so onDestroy can unregister it, and any registration failure is
                    // ignored.
                    AppDataManager.connectivityReceiver = new AppDataManager.ConnectivityReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(AppDataManager.connectivityReceiver, intentFilter);

                } catch (Exception e) {
                }
            }
            ((ImageView) AppDataManager.dialog.findViewById(R.id.img_views)).setOnClickListener(new AppDataManager.DialogClickListener(this));
            // The dialog is shown only if the device is still offline at this point.
            if (!AppDataManager.isNetworkAvailable(this)) {
                AppDataManager.dialog.show();
            }
            // A fully transparent background, so only the dialog layout itself is visible.
            AppDataManager.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        cameraButton = findViewById(R.id.main_img_camera);
        creationButton = findViewById(R.id.main_img_creation);
        photoLabButton = findViewById(R.id.main_img_photolab);
        moreButton = findViewById(R.id.main_more);
        blurButton = findViewById(R.id.main_img_blur);
        exitLayout = findViewById(R.id.exitLayout);
        rateButton = findViewById(R.id.rate);
        privacyPolicyText = findViewById(R.id.privacy_policy);

        // Loads a native ad into the main screen's frame; the exit panel's ad is loaded
        // separately.
        NativeAds.loadFacebookNativeAd(this, (FrameLayout) findViewById(R.id.frame), (NativeAdLayout) findViewById(R.id.nativeAd));

        exitAdFrame = findViewById(R.id.frame_exit);
        exitNativeAd = findViewById(R.id.nativeAd_exit);

        exitButton = findViewById(R.id.btnexit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity. The ACTION_CLOSE broadcast then reaches any receivers
                    // registered for that action.
                    finishAffinity();
                    Intent broadcastIntent = new Intent("ACTION_CLOSE");
                    sendBroadcast(broadcastIntent);
                    finish();
                } catch (Exception ignored) {
                }
            }
        });

        photoLabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both pickers use the same chooser and differ only in request code.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), GALLERY_REQUEST_CODE_PHOTOLAB);
            }
        });
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST_CODE_AUTOBLUR);
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FB_Google_Intertitial.showInterstitial(MainActivity.this);

                final Timer timer = new Timer();
                // Polls until the interstitial is closed (or was never shown), then opens the camera.
                timer.scheduleAtFixedRate(new TimerTask() {

                    // Runs every 5 ms on the Timer's thread, so startActivity is called from
                    // there.
                    public void run() {

                        // If adShown is false, no ad was displayed and the camera opens at once.
                        // Otherwise the task keeps polling until adDismissed. Both exits reset the
                        // flags and cancel the timer, so CameraActivity starts only once.
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                Log.d(" ", FB_Google_Intertitial.adDismissed + "");

                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                timer.cancel();
                                Intent c = new Intent(MainActivity.this, CameraActivity.class);
                                startActivity(c);
                            } else {
                                Log.d(" ", FB_Google_Intertitial.adDismissed + "");
                            }
                        } else {
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            Intent c = new Intent(MainActivity.this, CameraActivity.class);
                            startActivity(c);
                        }

                    }

                }, 0, 5);
            }


        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the market screen with no extras.
                Intent intent = new Intent(MainActivity.this,
                        MarketActivity.class);
                startActivity(intent);
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CreationActivity.class);
                startActivity(intent);
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity context = MainActivity.this;
                // Checks the network before opening the store. The market: scheme is handled by a
                // store app, and when none is installed ActivityNotFoundException shows a toast.
                if (AppDataManager.isNetworkAvailable(context)) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" +context.getPackageName());
                        Intent intent1 = new Intent("android.intent.action.VIEW", uri);
                        try {
                            context.startActivity(intent1);
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(context.getApplicationContext(),
                                    "Unable to find market app", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(),
                            "No Internet Connection Available", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicy.open(MainActivity.this);
            }
        });
    }
    /**
     * The first back press shows the exit panel, and a second hides it and reloads the exit ad, so
     * back never closes this activity.
     */
    @Override
    public void onBackPressed() {
        if (exitLayout.getVisibility() == View.VISIBLE) {
            exitLayout.setVisibility(View.GONE);
            try {
                NativeAdHelper.loadNativeAd(this, exitAdFrame, exitNativeAd);
            } catch (Exception ignored) {
            }
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled picker yields null data and is skipped.
        if (requestCode == GALLERY_REQUEST_CODE_PHOTOLAB) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                // A local of the same name shadows the static field, so this assigns the static
                // through this.
                this.selectedImageUri = selectedImageUri;
                try {
                    // Decodes the full-size image; on IOException the trace is printed and no
                    // activity starts.
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    Intent intent = new Intent(MainActivity.this, PolaCameraActivity.class);
                    startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == GALLERY_REQUEST_CODE_AUTOBLUR) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                try {
                    // Overwrites the same static bitmap used by the photo-lab path.
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    Intent intent = new Intent(MainActivity.this, AutoBlurActivity.class);
                    startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the home screen that was created offline registered the receiver.
        try {
            // When the receiver was never registered, unregisterReceiver throws, and the catch
            // ignores it.
            unregisterReceiver(AppDataManager.connectivityReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the exit ad on every resume, including the first one after onCreate.
        NativeAdHelper.loadNativeAd(this, exitAdFrame, exitNativeAd);
    }
}
