package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Sticker backed by a Drawable and sized by the drawable's intrinsic width and height.
 */
public class DrawableSticker extends Sticker {

    public Drawable drawable;
    private Rect bounds;

    /**
     * Constructor
     */
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are fixed at construction. A drawable without an intrinsic size reports -1, which
        // gives an empty rect.
        this.bounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    }

    /**
     * Get drawable of this sticker
     *
     * @return drawable
     */
    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * To draw this sticker on canvas
     */
    @Override
    public final void draw(Canvas canvas) {
        // save/restore keeps the sticker matrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.setBounds(this.bounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Get width of sticker's drawable
     *
     * @return width
     */
    @Override
    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * Get height of sticker's drawable
     *
     * @return height
     */
    @Override
    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }
}
