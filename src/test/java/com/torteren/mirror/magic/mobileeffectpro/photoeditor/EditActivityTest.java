/*
 * Opens the editor on a white 200 x 300 capture with no gallery pick, adds the first sticker from
 * the dialog and draws a frame. It then drives StickerView with hand-built MotionEvents. The
 * checks cover a one-finger drag, a two-finger quarter turn with doubled spread and the corner
 * icons that flip and delete. A save must write one file and show the sticker, without its border,
 * on the share screen, which then clears editedBitmap.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.MarketCache;
import unnamed.Sticker;

/** Job 5: stickers are added, moved, pinched, deleted and flipped, and the photo is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    static EditActivity editorWithSticker() {
        // Cleared so the editor falls back to CameraActivity.capturedBitmap.
        MarketCache.galleryBitmap = null;
        CameraActivity.capturedBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        CameraActivity.capturedBitmap.eraseColor(Color.WHITE);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        editor.findViewById(R.id.edit_sticker).performClick();
        assertTrue(EditActivity.stickerDialog.isShowing());
        // setContentView(grid) makes the grid the first child of the dialog's content frame.
        GridView grid = (GridView) ((ViewGroup) EditActivity.stickerDialog.findViewById(android.R.id.content)).getChildAt(0);
        // Builds the first cell; a tap on its first child adds a sticker and closes the dialog.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        cell.getChildAt(0).performClick();
        assertFalse(EditActivity.stickerDialog.isShowing());
        // A frame is drawn before the user touches it; it places the icons.
        EditActivity.stickerView.draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
        return editor;
    }

    /**
     * Gives the sticker's centre in view coordinates, as the drag and pinch checks read it.
     */
    static PointF center(Sticker sticker) {
        PointF center = new PointF();
        sticker.mapCenter(center, new float[2], new float[2]);
        return center;
    }

    /**
     * getCorners fills four x, y pairs and mapPoints maps them through the matrix, so index 1
     * returns mapped[2] and mapped[3].
     */
    static float[] corner(Sticker sticker, int index) {
        float[] corners = new float[8];
        float[] mapped = new float[8];
        sticker.getCorners(corners);
        sticker.mapPoints(mapped, corners);
        return new float[]{mapped[index * 2], mapped[index * 2 + 1]};
    }

    /**
     * Packs each x, y pair into one pointer with ids 0, 1, …, so touch(MOVE, a, b, c, d) is a
     * two-finger move. Down time and event time are both now.
     */
    static void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        EditActivity.stickerView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Down, then up at the same point, with no move in between.
     */
    static void tap(float[] point) {
        touch(MotionEvent.ACTION_DOWN, point);
        touch(MotionEvent.ACTION_UP, point);
    }

    @Test
    public void stickerIsDraggedPinchedAndRotated() {
        editorWithSticker();
        StickerView view = EditActivity.stickerView;
        assertEquals(1, view.stickers.size());
        Sticker sticker = view.currentSticker;
        PointF start = center(sticker);
        touch(MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(MotionEvent.ACTION_MOVE, start.x + 30, start.y + 20);
        touch(MotionEvent.ACTION_UP, start.x + 30, start.y + 20);
        PointF moved = center(sticker);
        // A 30, 20 drag moves the centre by exactly 30, 20.
        assertEquals(start.x + 30, moved.x, 0.01);
        assertEquals(start.y + 20, moved.y, 0.01);

        // Two fingers across the centre, turned a quarter and spread to twice the distance.
        float x = moved.x;
        float y = moved.y;
        touch(MotionEvent.ACTION_DOWN, x - 10, y);
        // Pointer index 1, shifted into the action, marks the second finger as the one going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        // The fingers start 20 apart across and end 40 apart upright, so the scale is 40 / 20 = 2
        // and the turn is 90°. For a sticker at scale 1 that gives values[0] = 2·cos 90° = 0 and
        // values[3] = 2·sin 90° = 2. The midpoint stays at x, y, so the centre doesn't move.
        assertEquals(0, values[0], 0.01);
        assertEquals(2, values[3], 0.01);
        assertEquals(x, center(sticker).x, 0.01);
        assertEquals(y, center(sticker).y, 0.01);
    }

    @Test
    public void iconsDeleteAndFlipTheSticker() {
        editorWithSticker();
        StickerView view = EditActivity.stickerView;
        Sticker sticker = view.currentSticker;
        float[] before = corner(sticker, 0);
        // Corner 1's icon flips the sticker: a negative values[0] shows the mirror, and corner 0
        // must keep its x.
        tap(corner(sticker, 1));
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        assertTrue(values[0] < 0);
        assertEquals(before[0], corner(sticker, 0)[0], 0.01);
        // A new frame re-places the icons for the flipped matrix before corner 0 is tapped.
        view.draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
        tap(corner(sticker, 0));
        // Corner 0's icon deletes the sticker and clears the current one.
        assertTrue(view.stickers.isEmpty());
        assertNull(view.currentSticker);
    }

    @Test
    public void saveWritesPhotoAndStickerAndOpensShareScreen() {
        EditActivity editor = editorWithSticker();
        PointF center = center(EditActivity.stickerView.currentSticker);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phone Mirror pro");
        // Counts the files first, as the folder may not exist before the first save.
        int saved = folder.exists() ? folder.list().length : 0;
        editor.findViewById(R.id.edit_save).performClick();
        assertEquals(saved + 1, folder.list().length);
        assertEquals(SaveImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        SaveImageActivity share = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img1)).getDrawable()).getBitmap();
        // The sticker's centre, in view coordinates, is read straight from the shown bitmap.
        int pixel = shown.getPixel((int) center.x, (int) center.y);
        // The first sticker is a red disc; its border and icons are left out.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 100);
        share.findViewById(R.id.main_page).performClick();
        // Leaving to the main page clears the saved result.
        assertNull(EditActivity.editedBitmap);
    }
}
