/*
 * Shows a two-column grid of the png, jpg and gif files found anywhere under the "Phone Mirror
 * pro" folder in the public Pictures directory, with a native banner ad on the same screen.
 * onCreate scans the folder through loadImages, copies the result into the static allImages list
 * and gives that list to CreationAdapter. Going back clears the list, asks FB_Google_Intertitial
 * to show an interstitial, and then polls that class's shared flags from a timer before closing
 * the screen.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor.Creation;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdIds;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CreationAdapter;
import unnamed.ImageItem;
import unnamed.NativeBannerAds;

public class CreationActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity. Each onCreate refills it from a fresh scan.
     */
    public static List<ImageItem> allImages = new ArrayList<>();
    private ArrayList<ImageItem> imageFiles;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_creation);
        getDelegate().getSupportActionBar().hide();
        RecyclerView view = (RecyclerView) findViewById(R.id.listview);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.google_native_banner);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        // The banner ad is kept in a static field of NativeBannerAds, and its listener gets both
        // the Google and the Facebook container so it can fill whichever one applies once the ad
        // loads.
        NativeBannerAds.nativeBannerAd = new NativeBannerAd(this, AdIds.fbNativeBannerId);
        NativeBannerAds.nativeBannerAd.setAdListener(new NativeBannerAds.NativeBannerListener(this, frameLayout, nativeAdLayout));
        NativeBannerAds.nativeBannerAd.loadAd();
        view.setLayoutManager(new GridLayoutManager(this, 2));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phone Mirror pro");
        this.imageFiles = new ArrayList<>();
        System.out.println("folder==" + folder);
        this.imageFiles = loadImages(folder);
        // Clearing before addAll keeps entries left by an earlier instance out of this grid.
        allImages.clear();
        allImages.addAll(this.imageFiles);
        // The adapter is given allImages itself, so the clear in onBackPressed also empties the
        // data this adapter reads.
        RecyclerView.Adapter creationAdapter = new CreationAdapter(this, allImages);
        view.setAdapter(creationAdapter);
        creationAdapter.notifyDataSetChanged();
    }

    // Recursively collects the png, jpg and gif files below the given folder.
    private ArrayList<ImageItem> loadImages(File file) {
        ArrayList<ImageItem> arrayList = new ArrayList<>();
        File[] listFiles = file.listFiles();
        // listFiles returns null when the path is missing, is not a directory or can't be read, so
        // a missing folder gives an empty grid instead of an exception.
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    arrayList.addAll(loadImages(file2));
                } else if (file2.getName().endsWith(".png") || file2.getName().endsWith(".jpg") || file2.getName().endsWith(".gif")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.file = file2;
                    imageItem.path = file2.getPath();
                    arrayList.add(imageItem);
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onBackPressed() {
        allImages.clear();
        FB_Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        // Polls until a shown interstitial has been closed, then finishes.
        timer.scheduleAtFixedRate(new TimerTask() {
            public final void run() {
                // The task runs every 5 ms starting at 0 ms, so if no ad was shown the first run
                // finishes the screen at once.
                if (FB_Google_Intertitial.adShown) {
                    if (!FB_Google_Intertitial.adDismissed) {
                        Log.d(" ", FB_Google_Intertitial.adDismissed + "");
                        return;
                    }
                    Log.d("", FB_Google_Intertitial.adDismissed + "");
                }
                // Both flags are reset before finishing so the next screen's poll does not see
                // this ad's state.
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                // finish is called from the Timer's own thread, not the main thread.
                CreationActivity.this.finish();
            }
        }, 0, 5);
    }
}
