/*
 * Shows the finished image and offers to share it or leave. onCreate takes the image from static
 * fields of other screens and keeps it in the static imageBitmap, which every share button reads.
 * Sharing writes the bitmap as a new JPEG into the shared image store and passes its content URI
 * to a send intent. The home button and back first clear all of those fields. They then show an
 * interstitial and poll its flags on a timer until no ad is open before moving on. Editors call
 * saveView to save a view and open this screen.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera.PolaCameraActivity;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.CreationAdapter;
import unnamed.NativeAds;

public class SaveImageActivity extends AppCompatActivity {

    ImageView previewImage;
    ImageView mainPage;
    LinearLayout instaButton;
    LinearLayout facebookButton;
    LinearLayout whatsappButton;
    LinearLayout moreButton;

    /**
     * Set only when the image comes from a file path; otherwise it stays null.
     */
    private Bitmap decodedBitmap;

    /**
     * Static, so it outlives this instance. The share listeners read it, and it keeps its last
     * value between visits unless the home button or back clears it.
     */
    public static Bitmap imageBitmap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        getDelegate().getSupportActionBar().hide();

        previewImage = findViewById(R.id.img1);
        mainPage = findViewById(R.id.main_page);
        instaButton = findViewById(R.id.img_insta);
        facebookButton = findViewById(R.id.img_facebook);
        whatsappButton = findViewById(R.id.img_whatsapp);
        moreButton = findViewById(R.id.img_more);

        FrameLayout nativeAdsLayoutContainer = findViewById(R.id.frame);
        NativeAdLayout nativeAdLayout= findViewById(R.id.nativeAd);
        NativeAds.loadFacebookNativeAd(SaveImageActivity.this, nativeAdsLayoutContainer, nativeAdLayout);

        // Sources are tried in a fixed order and the first non-null one wins:
        // CreationAdapter.imagePath, then EditActivity.editedBitmap,
        // PolaCameraActivity.resultBitmap and AutoBlurActivity.blurredBitmap. If none is set,
        // imageBitmap keeps whatever it held before, possibly null.
        if(CreationAdapter.imagePath != null) {
            // decodeFile reads the whole file at full size, and the result is kept both here and
            // in the shared field.
            decodedBitmap = BitmapFactory.decodeFile(CreationAdapter.imagePath);
            imageBitmap = decodedBitmap;
        }

        else if(EditActivity.editedBitmap != null) {
            imageBitmap = EditActivity.editedBitmap;
        }

        else if(PolaCameraActivity.resultBitmap != null) {
            imageBitmap = PolaCameraActivity.resultBitmap;
        }

        else if(AutoBlurActivity.blurredBitmap != null) {
            imageBitmap = AutoBlurActivity.blurredBitmap;
        }
        previewImage.setImageBitmap(imageBitmap);


        mainPage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {

                // Every hand-off field is cleared before navigating, so the next visit to this
                // screen cannot pick up an image left over from an earlier visit.
                imageBitmap = null;
                EditActivity.editedBitmap = null;
                CameraActivity.capturedBitmap = null;
                decodedBitmap = null;
                CreationAdapter.imagePath =  null;
                PolaCameraActivity.resultBitmap = null;
                AutoBlurActivity.blurredBitmap = null;

                final Timer t = new Timer(); // Polls the interstitial state every 5 milliseconds
                // The interstitial is requested before the timer starts, because the first check
                // runs with zero delay.
                FB_Google_Intertitial.showInterstitial(SaveImageActivity.this);

                // java.util.Timer runs this on its own thread. If no ad is showing at a check,
                // both flags are reset and the app goes straight to MainActivity. If one is
                // showing, it waits until adDismissed turns true. With a 5 ms period that is up to
                // 200 checks a second while the ad stays open.
                t.scheduleAtFixedRate(new TimerTask() {
                    public final void run() {
                        if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                Log.d(" ", "" + FB_Google_Intertitial.adDismissed);
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                // Cancelling before navigating stops further runs, so MainActivity
                                // is started only once.
                                t.cancel();

                                Intent intent = new Intent(SaveImageActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                Log.d(" ", "" + FB_Google_Intertitial.adDismissed);
                            }
                        } else {
                            FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            t.cancel();

                            Intent intent = new Intent(SaveImageActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 0, 5);
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The share buttons are ignored while no image is loaded.
                if (imageBitmap != null) {
                    // The second argument is the target app's package, which shareToApp passes to
                    // setPackage so only that app receives the image.
                    shareToApp(imageBitmap, "com.instagram.android");
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (imageBitmap != null) {
                    shareToApp(imageBitmap, "com.facebook.katana");
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (imageBitmap != null) {
                    shareToApp(imageBitmap, "com.whatsapp");
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (imageBitmap == null) {
                    return;
                }
                // Same steps as shareToApp but with no package set, so the chooser lists every app
                // that accepts image/jpeg.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/jpeg");
                ContentValues values = new ContentValues();
                values.put("title", "title");
                values.put("mime_type", "image/jpeg");
                // Each tap inserts a new row in the shared image collection, so repeated shares
                // leave repeated copies.
                Uri uri = SaveImageActivity.this.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outstream = SaveImageActivity.this.getContentResolver().openOutputStream(uri)) {
                    // Quality 100 is the highest JPEG setting. A write error is only printed, and
                    // the intent is still sent with the URI.
                    SaveImageActivity.imageBitmap.compress(CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                SaveImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
    }

    /**
     * The editors' save: renders the view into a bitmap, writes it as a JPEG into Pictures/Phone
     * Mirror pro, where CreationActivity lists it, and opens this screen. The caller keeps the
     * bitmap in its hand-off field, which onCreate reads.
     */
    public static Bitmap saveView(Activity activity, View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The mkdirs result is ignored. If the folder still does not exist, opening the stream
        // throws an IOException and the toast is shown.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phone Mirror pro");
        folder.mkdirs();
        // The name is the current time in milliseconds, so each save adds a new file; two saves in
        // the same millisecond would get the same name.
        try (OutputStream out = new FileOutputStream(new File(folder, System.currentTimeMillis() + ".jpg"))) {
            bitmap.compress(CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Unable to save the image", Toast.LENGTH_SHORT).show();
        }
        // This screen opens even when the write failed, and the rendered bitmap is still returned.
        activity.startActivity(new Intent(activity, SaveImageActivity.class));
        return bitmap;
    }

    /**
     * Writes the image as a new JPEG row in the shared image store, puts its content URI in
     * EXTRA_STREAM, and limits the send intent to package s before showing the chooser.
     */
    public final void shareToApp(Bitmap imageBitmap, String s) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/jpeg");
        shareIntent.setPackage(s);
        ContentValues values = new ContentValues();
        values.put("title", "title");
        values.put("mime_type", "image/jpeg");
        Uri uri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
            imageBitmap.compress(CompressFormat.JPEG, 100, outstream);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public void onBackPressed() {
        // Same clearing and ad wait as the home button, but it ends by finishing this screen
        // instead of starting MainActivity.
        imageBitmap = null;
        EditActivity.editedBitmap = null;
        CameraActivity.capturedBitmap = null;
        decodedBitmap = null;
        CreationAdapter.imagePath =  null;
        PolaCameraActivity.resultBitmap = null;
        AutoBlurActivity.blurredBitmap = null;

        final Timer t = new Timer(); // Polls the interstitial state every 5 milliseconds
        FB_Google_Intertitial.showInterstitial(SaveImageActivity.this);

        // Finishes once no ad is showing or the shown ad is dismissed; while the ad stays open,
        // every 5 ms run logs adDismissed.
        t.scheduleAtFixedRate(new TimerTask() {
            public final void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (FB_Google_Intertitial.adDismissed) {
                        Log.d(" ", "" + FB_Google_Intertitial.adDismissed);
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        t.cancel();

                        finish();

                    } else {
                        Log.d(" ", "" + FB_Google_Intertitial.adDismissed);
                    }
                } else {
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    t.cancel();

                    finish();
                }
            }
        }, 0, 5);
    }
}
