package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public abstract class StickerFlipHandler implements StickerIconListener {

    @Override
    public final void onActionDown(StickerView view, MotionEvent event) {
    }

    /**
     * On touch release, mirrors the sticker in view.g about its own centre. With no sticker it
     * does nothing.
     */
    @Override
    public final void onActionUp(StickerView view, MotionEvent event) {
        Sticker currentSticker = view.g;
        if (currentSticker != null) {
            currentSticker.getCenter(view.d);
            // preScale applies the flip before the existing transform, so it mirrors in the
            // sticker's local space around its unmapped centre.
            currentSticker.matrix.preScale(-1.0F, 1.0F, view.d.x, view.d.y);
            // Toggled so getCorners keeps its corner order matched to the mirrored matrix.
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
            view.invalidate();
        }

    }
}
