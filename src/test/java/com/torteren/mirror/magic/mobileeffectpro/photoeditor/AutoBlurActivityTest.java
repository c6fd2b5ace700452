/*
 * Saves AutoBlurActivity's render of a striped photo and reads one black column. With the shape
 * first shown, it expects black at mid-height and not black 300 px above. After cut is chosen, it
 * expects black near the top and not black at mid-height. The fixed 1080 x 1920 dp screen keeps
 * those positions stable.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: the photo stays sharp inside the chosen shape and is blurred outside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class AutoBlurActivityTest {

    /** Black and white stripes, 8 pixels wide: 532 lies in a black one. */
    static Bitmap stripes() {
        Bitmap photo = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 1080; x++) {
            for (int y = 0; y < 1080; y++) {
                // x / 8 picks the stripe and % 2 alternates the colour: x 0–7 is black, 8–15
                // white, and 532 / 8 = 66, which is even, so black.
                photo.setPixel(x, y, x / 8 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return photo;
    }

    @Test
    public void photoIsSharpOnlyInsideTheShape() {
        MainActivity.selectedBitmap = stripes();
        AutoBlurActivity blur = Robolectric.buildActivity(AutoBlurActivity.class).setup().get();
        blur.findViewById(R.id.blur_save).performClick();
        Bitmap square = AutoBlurActivity.blurredBitmap;
        int middle = square.getHeight() / 2;
        assertEquals(Color.BLACK, square.getPixel(532, middle));
        // blur() passes the 8 px stripes through a 67 px wide copy, so a blurred pixel there isn't
        // pure black.
        assertNotEquals(Color.BLACK, square.getPixel(532, middle - 300));
        // Saving also starts SaveImageActivity.
        assertEquals(SaveImageActivity.class.getName(), shadowOf(blur).getNextStartedActivity().getComponent().getClassName());

        // The cut keeps a band along the top sharp instead.
        blur.findViewById(R.id.blur_cut).performClick();
        blur.findViewById(R.id.blur_save).performClick();
        Bitmap cut = AutoBlurActivity.blurredBitmap;
        assertEquals(Color.BLACK, cut.getPixel(532, 20));
        assertNotEquals(Color.BLACK, cut.getPixel(532, middle));
    }
}
