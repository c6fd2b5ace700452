/*
 * Base for the flip icon: only touch release acts, mirroring the current sticker left-to-right and
 * toggling flippedHorizontally so getCorners reports swapped corners.
 */
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public abstract class StickerFlipHandler implements StickerIconListener {

    @Override
    public final void onActionDown(StickerView view, MotionEvent event) {
    }

    /**
     * On touch release, mirrors view.currentSticker about its own centre. With no sticker it
     * does nothing.
     */
    @Override
    public final void onActionUp(StickerView view, MotionEvent event) {
        Sticker currentSticker = view.currentSticker;
        if (currentSticker != null) {
            currentSticker.getCenter(view.midPoint);
            // preScale mirrors in the sticker's local, pre-matrix space, e.g. a 100x40 drawable
            // flips about (50, 20).
            currentSticker.matrix.preScale(-1.0F, 1.0F, view.midPoint.x, view.midPoint.y);
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
            view.invalidate();
        }

    }
}
