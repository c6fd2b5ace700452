/*
 * A FrameLayout that draws its children into an offscreen layer and then erases one shape from
 * them, so the area inside the shape becomes transparent. shapeType chooses the shape: a centred
 * square, a centred band as wide as the view, a centred circle, or a slanted strip along the top
 * edge. Any other string erases nothing. Only setTypeOfShape calls invalidate, so writing the
 * public size fields directly shows up only on the next redraw.
 */
package com.garrorex.adnan.shapedblurlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeLayout extends FrameLayout {

    /**
     * Compared with equals against "square", "rectangle", "circle" and "cut", so it must not be
     * null when dispatchDraw runs.
     */
    public String shapeType;
    public int circleRadius;
    public int rectangleHeight;
    /**
     * Overwritten with getWidth() on every rectangle draw, so a value set beforehand has no
     * effect.
     */
    int rectangleWidth;
    public int squareSize;
    /**
     * The strip's left edge reaches 0.66 × cutHeight and its right edge 0.33 × cutHeight; the
     * default 200 gives 132 px and 66 px.
     */
    public float cutHeight;
    private Paint paint;
    private Xfermode xfermode;

    /**
     * The unused byte parameter only tells this constructor apart from the public one; sizes are
     * in pixels, and the default square and circle both span 500 px.
     */
    private ShapeLayout(Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        this.shapeType = "square";
        this.circleRadius = 250;
        this.rectangleHeight = 500;
        this.rectangleWidth = 0;
        squareSize = 500;
        cutHeight = 200.0f;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    public ShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    // Draws the children, then clears the selected shape out of them.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children and the erase share one offscreen layer, so CLEAR only removes this view's own
        // pixels. restoreToCount composites the layer back.
        int save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        Path path = new Path();
        // The CLEAR mode sets the covered pixels to fully transparent, whatever colour the paint
        // has.
        this.paint.setXfermode(this.xfermode);
        path.reset();
        if (this.shapeType.equals("square")) {
            float size = this.squareSize;
            RectF rectF = new RectF(0.0f, 0.0f, size, size);
            // getWidth() / 2 is integer division before the float cast. In a 1080 × 1920 view a
            // 500 px square shifts by 540 − 250 = 290 and 960 − 250 = 710.
            canvas.translate(((float) (getWidth() / 2)) - size / 2.0f, ((float) (getHeight() / 2)) - size / 2.0f);
            canvas.drawRect(rectF, this.paint);
        } else if (this.shapeType.equals("rectangle")) {
            // The band spans the full width, so the x shift is always 0; a 500 px height in a 1920
            // px view starts at y = 710.
            this.rectangleWidth = getWidth();
            float width = this.rectangleWidth;
            float height = this.rectangleHeight;
            RectF rectF = new RectF(0.0f, 0.0f, width, height);
            canvas.translate(((float) (getWidth() / 2)) - width / 2.0f, ((float) (getHeight() / 2)) - height / 2.0f);
            canvas.drawRect(rectF, this.paint);
        } else if (this.shapeType.equals("circle")) {
            // No translate is needed, because the circle is placed by its centre coordinates
            // directly.
            path.addCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) this.circleRadius, Path.Direction.CW);
            canvas.drawPath(path, this.paint);
        } else if (this.shapeType.equals("cut")) {
            // The quad runs from the top-left corner down the left edge, slopes up to the right
            // edge, and closes along the top.
            path.moveTo(0.0f, 0.0f);
            path.lineTo(0.0f, (float) (((double) this.cutHeight) * 0.66d));
            path.lineTo((float) getWidth(), (float) (((double) this.cutHeight) * 0.33d));
            path.lineTo((float) getWidth(), 0.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
        // Restoring also undoes the translate, so the canvas is left as the caller passed it in.
        canvas.restoreToCount(save);
        // Clears the mode so the shared paint holds no xfermode between draws.
        this.paint.setXfermode(null);
    }

    public void setTypeOfShape(String shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public String getType() {
        return this.shapeType;
    }
}
