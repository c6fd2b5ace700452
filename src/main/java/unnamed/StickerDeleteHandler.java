package unnamed;

import android.util.Log;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public final class StickerDeleteHandler implements StickerIconListener {

    @Override
    public final void onActionDown(StickerView view, MotionEvent event) {
    }

    /**
     * On release, removes view.currentSticker from view.stickers. A sticker not in the list is only
     * logged.
     */
    @Override
    public final void onActionUp(StickerView view, MotionEvent event) {
        Sticker currentSticker = view.currentSticker;

        if (view.stickers.contains(currentSticker)) {
            view.stickers.remove(currentSticker);
            // Clears view.currentSticker so it no longer refers to a sticker that was removed.
            if (view.currentSticker == currentSticker) {
                view.currentSticker = null;
            }

            view.invalidate();
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView");
        }

    }
}
