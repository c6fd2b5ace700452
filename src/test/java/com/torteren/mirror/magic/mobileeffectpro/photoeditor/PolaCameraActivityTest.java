/*
 * With native graphics, bitmaps hold real pixels. The test hands PolaCameraActivity a 50x50 blue
 * photo through MainActivity.selectedBitmap, taps the third block in the block list and saves. The
 * saved card must carry block_03's pixel in its corner and the photo's blue at its centre, and
 * saving must open SaveImageActivity.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera.PolaCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: a tapped block frames the photo on the card, and save renders the card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolaCameraActivityTest {

    static void tap(View view, View child) {
        // Child left and top are in the RecyclerView's coordinates, which dispatchTouchEvent
        // expects, so the tap lands at the centre of that child through the list's own touch path.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappedBlockFramesThePhotoAndSaveRendersTheCard() {
        MainActivity.selectedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        MainActivity.selectedBitmap.eraseColor(Color.BLUE);
        PolaCameraActivity lab = Robolectric.buildActivity(PolaCameraActivity.class).setup().get();
        RecyclerView blocks = lab.findViewById(R.id.pola_blocks);
        // Without this idle the list has no children yet and getChildAt(2) would be null.
        shadowOf(Looper.getMainLooper()).idle();
        // The test pairs child index 2 with the block_03 drawable it checks after saving.
        tap(blocks, blocks.getChildAt(2));

        lab.findViewById(R.id.pola_save).performClick();
        int frame = BitmapFactory.decodeResource(lab.getResources(), R.drawable.block_03).getPixel(0, 0);
        Bitmap result = PolaCameraActivity.resultBitmap;
        // Pixel (2,2) near the corner must come from the frame, while the centre pixel must show
        // the photo.
        assertEquals(frame, result.getPixel(2, 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(SaveImageActivity.class.getName(), shadowOf(lab).getNextStartedActivity().getComponent().getClassName());
    }
}
