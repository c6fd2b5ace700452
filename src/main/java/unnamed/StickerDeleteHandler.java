package unnamed;

import android.util.Log;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public final class StickerDeleteHandler implements StickerIconListener {

    @Override
    public final void onActionDown(StickerView view, MotionEvent event) {
    }

    /**
     * On release, removes the sticker in view.g from view.a_3. A sticker not in that list is only
     * logged.
     */
    @Override
    public final void onActionUp(StickerView view, MotionEvent event) {
        Sticker currentSticker = view.g;

        if (view.a_3.contains(currentSticker)) {
            view.a_3.remove(currentSticker);
            // Clears view.g so it no longer refers to a sticker that was removed.
            if (view.g == currentSticker) {
                view.g = null;
            }

            view.invalidate();
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView");
        }

    }
}
