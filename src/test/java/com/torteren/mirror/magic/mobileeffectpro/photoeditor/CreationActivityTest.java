/*
 * Creates empty files under Pictures/Phone Mirror pro, one of them in a subfolder and one that is
 * not an image. It opens CreationActivity twice and expects three rows both times. It then taps
 * the first row and checks that its path reached CreationAdapter.imagePath and that
 * SaveImageActivity started.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Creation.CreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.CreationAdapter;

/** Job 9: the saved images are listed once each, and a tap opens one on the share screen. */
@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {

    static RecyclerView list() {
        return Robolectric.buildActivity(CreationActivity.class).setup().get().findViewById(R.id.listview);
    }

    @Test
    public void imagesBelowTheFolderAreListedOnceAndOpen() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phone Mirror pro");
        // mkdirs creates the folder as well as sub.
        new File(folder, "sub").mkdirs();
        for (String name : new String[]{"a.png", "b.jpg", "sub/c.gif", "d.txt", "e.jpeg"}) {
            new File(folder, name).createNewFile();
        }
        assertEquals(3, list().getAdapter().getItemCount());
        // A second visit without Back lists each image once.
        RecyclerView list = list();
        // The second activity reads the same static allImages, so this count shows no file was
        // added twice.
        assertEquals(3, list.getAdapter().getItemCount());

        // Runs pending layout so the row's view holder exists before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row's path must match the first entry of allImages.
        assertEquals(CreationActivity.allImages.get(0).path, CreationAdapter.imagePath);
        assertEquals(SaveImageActivity.class.getName(),
                shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
    }
}
