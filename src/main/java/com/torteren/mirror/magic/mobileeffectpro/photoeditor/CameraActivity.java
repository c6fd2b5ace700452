/*
 * A full-screen camera screen built on the legacy android.hardware.Camera API. onCreate opens the
 * default camera and hosts a CameraPreview for it; the buttons capture a photo, switch between
 * front and back cameras, or pick a gallery image. A capture is rotated into static
 * capturedBitmap, and a gallery pick goes into MarketCache.galleryBitmap. Either path starts
 * EditActivity with an Intent that carries no extras, so the image is handed over only through
 * those static fields. The camera is released in onPause and reopened in onResume. Back clears the
 * static bitmaps and finishes only after any interstitial ad closes.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ru.admaster.FB_Google_Intertitial;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CameraPreview;
import unnamed.MarketCache;
import unnamed.BannerAds;
import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity {
    /**
     * Static, so these references outlive the activity until onBackPressed sets them to null.
     */
    public static Bitmap capturedBitmap = null;
    public static ImageView previewImage = null;
    public static Bitmap previewBitmap = null;
    public static Bitmap thumbnailBitmap = null;

    private Context context;
    Camera camera;
    private LinearLayout previewLayout;
    private ImageView frameAply;
    ImageView captureButton, btnSwitchCamera;
    CameraPreview cameraPreview;
    private Bitmap pendingBitmap = null;
    RelativeLayout relativeLayout;
    Camera.PictureCallback mPicture;
    /**
     * Written only by the two lookup methods when they find a match, so it records the facing of
     * the last camera found. It starts false because Camera.open() with no argument opens the
     * first back-facing camera.
     */
    boolean usingFrontCamera = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        getDelegate().getSupportActionBar().hide();
        previewImage = findViewById(R.id.img);
        relativeLayout = findViewById(R.id.relative);
        RelativeLayout rlGoogle = findViewById(R.id.google_banner);
        BannerAds.loadFacebookBanner(this, (LinearLayout) findViewById(R.id.fb_banner), rlGoogle);
        // Keeps the display awake while previewing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        camera = Camera.open();
        // Rotates only the on-screen preview; the JPEG bytes from takePicture are not affected,
        // and rotateBitmap turns those separately.
        camera.setDisplayOrientation(90);
        this.previewLayout = findViewById(R.id.cPreview);
        this.frameAply = findViewById(R.id.frame_aply);
        // The preview is created once; later camera swaps reach it through setCamera rather than
        // by building a new view.
        this.cameraPreview = new CameraPreview(context, camera);
        this.previewLayout.addView(this.cameraPreview);
        this.frameAply.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CameraActivity.this.pendingBitmap = null;
                // Request code 101 is matched in onActivityResult.
                CameraActivity.this.startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), 101);
            }
        });
        this.captureButton = findViewById(R.id.button_capture);
        this.captureButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // A fresh callback is built for each capture. takePicture throws RuntimeException
                // when the capture cannot start, and that is swallowed, so the tap then does
                // nothing.
                CameraActivity.this.mPicture = CameraActivity.this.createPictureCallback();
                CameraActivity.this.camera.setDisplayOrientation(90);
                try {
                    CameraActivity.this.camera.takePicture(null, null, CameraActivity.this.mPicture);
                } catch (RuntimeException unused) {
                }
            }
        });
        this.btnSwitchCamera = findViewById(R.id.btnSwitch);
        this.btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CameraActivity.this.camera.setDisplayOrientation(90);
                // With a single camera the tap does nothing. Otherwise the open camera is released
                // first, because a camera that is already held by another open cannot be opened
                // again.
                if (Camera.getNumberOfCameras() > 1) {
                    CameraActivity.this.releaseCamera();
                    // The choice follows usingFrontCamera: true switches to the back camera, false
                    // to the front one.
                    if (CameraActivity.this.usingFrontCamera) {
                        int findBackFacingCamera = findBackFacingCamera();
                        if (findBackFacingCamera >= 0) {
                            CameraActivity.this.camera = Camera.open(findBackFacingCamera);
                            CameraActivity.this.camera.setDisplayOrientation(90);
                            CameraActivity.this.mPicture = CameraActivity.this.createPictureCallback();
                            CameraActivity.this.cameraPreview.setCamera(CameraActivity.this.camera);
                            return;
                        }
                        return;
                    }
                    int findFrontCameraIndex = CameraActivity.this.findFrontCameraIndex();
                    if (findFrontCameraIndex >= 0) {
                        CameraActivity.this.camera = Camera.open(findFrontCameraIndex);
                        CameraActivity.this.camera.setDisplayOrientation(90);
                        CameraActivity.this.mPicture = CameraActivity.this.createPictureCallback();
                        CameraActivity.this.cameraPreview.setCamera(CameraActivity.this.camera);
                    }
                }
            }

            // Scans from index 0, so the lowest-numbered back camera wins; -1 means none exists.
            private int findBackFacingCamera() {
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    // The match also clears usingFrontCamera.
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        CameraActivity.this.usingFrontCamera = false;
                        return i;
                    }
                }
                return -1;
            }
        });
        // Starts the preview for the camera opened at the top of onCreate.
        this.camera.startPreview();
    }

    /**
     * Package-private so the switch listener can call it; returns the lowest front-facing index or
     * -1.
     */
    final int findFrontCameraIndex() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            // Finding one sets usingFrontCamera as a side effect.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.usingFrontCamera = true;
                return i;
            }
        }
        return -1;
    }

    public void onResume() {
        super.onResume();
        // On the first resume after onCreate the camera is already open and nothing changes. After
        // onPause has released it, the no-argument open reopens the default camera, whichever
        // camera was in use before.
        if (this.camera == null) {
            this.camera = Camera.open();
            this.camera.setDisplayOrientation(90);
            this.mPicture = createPictureCallback();
            this.cameraPreview.setCamera(this.camera);
            Log.d("nu", "null");
            return;
        }
        Log.d("nu", "no null");
    }

    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * The null check makes release repeatable, so onPause and the switch handler can both call it.
     * Preview is stopped and the callback detached before release.
     */
    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * The callback decodes the JPEG bytes, rotates them and, on success, opens the editor.
     */
    final Camera.PictureCallback createPictureCallback() {
        return new Camera.PictureCallback() {
            @TargetApi(16)
            public final void onPictureTaken(byte[] data, Camera camera) {
                CameraActivity.capturedBitmap = CameraActivity.rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                // Clears the other shared bitmaps, including the gallery one, so only
                // capturedBitmap holds an image when EditActivity starts.
                if (CameraActivity.capturedBitmap != null) {
                    CameraActivity.thumbnailBitmap = null;
                    CameraActivity.this.pendingBitmap = null;
                    MarketCache.galleryBitmap = null;
                    Intent intent = new Intent(CameraActivity.this, EditActivity.class);
                    CameraActivity.this.startActivity(intent);
                }
            }
        };
    }

    /**
     * Returns a new bitmap turned 90° clockwise, with width and height swapped (4000 × 3000
     * becomes 3000 × 4000). The last argument enables filtering while transforming.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // resultCode is not checked; a picker closed without a choice delivers a null Intent and
        // is skipped.
        if (i == 101) {
            if (intent != null) {
                Uri data = intent.getData();
                try {
                    // Loads the full-size image from the content URI; on IOException the trace is
                    // printed and the user stays on this screen.
                    MarketCache.galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                    Intent intent2 = new Intent(this, EditActivity.class);
                    startActivity(intent2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        thumbnailBitmap = null;
        capturedBitmap = null;
        previewBitmap = null;
        pendingBitmap = null;
        FB_Google_Intertitial.showInterstitial(this);
        // TimerTask runs on the Timer's background thread, so finish() is called from that thread.
        final Timer timer = new Timer();
        // Polls until the interstitial is closed (or was never shown), then finishes.
        timer.scheduleAtFixedRate(new TimerTask() {
            public final void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (!FB_Google_Intertitial.adDismissed) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(FB_Google_Intertitial.adDismissed);
                        Log.d(" ", sb.toString());
                        return;
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(FB_Google_Intertitial.adDismissed);
                    Log.d("", sb2.toString());
                }
                // Both flags are reset so the next showInterstitial starts clean. The timer fires
                // every 5 ms until this point cancels it.
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                CameraActivity.this.finish();
            }
        }, 0, 5);
    }
}
