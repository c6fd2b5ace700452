/*
 * A drawable sticker used as a control icon. drawCircleIcon paints a circle at centerX, centerY
 * with the given radius, then the drawable. Touch events go to an optional listener, such as a
 * delete or flip handler.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public final class CircleDrawableSticker extends DrawableSticker implements StickerIconListener {


    public float centerX = 0F;

    public float centerY = 0F;

    public float radius = 30F;

    private float borderWidth = 10.0F;

    public StickerIconListener listener;

    public int iconPosition = 0;

    public CircleDrawableSticker(Drawable drawable, int iconPosition) {
        super(drawable);
        this.iconPosition = iconPosition;
    }

    /**
     * The circle goes first so the drawable lies on top; the drawable is positioned by the sticker
     * matrix, not by centerX and centerY.
     */
    public final void drawCircleIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);
        super.draw(canvas);
    }

    @Override
    public final void onActionDown(StickerView view, MotionEvent event) {
        // Does nothing when no listener is set.
        StickerIconListener listener = this.listener;
        if (listener != null) {
            listener.onActionDown(view, event);
        }

    }

    @Override
    public final void onActionUp(StickerView view, MotionEvent event) {
        StickerIconListener listener = this.listener;
        if (listener != null) {
            listener.onActionUp(view, event);
        }

    }
}
