package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Touch callbacks for a sticker icon, called with the StickerView it belongs to.
 */
public interface StickerIconListener {

    /**
     * called when the icon was touched down
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    /**
     * called when the icon was touched up
     */
    void onActionUp(StickerView stickerView, MotionEvent event);
}
