package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Base sticker: a local rectangle of getWidth by getHeight, placed on screen by matrix. Scratch
 * arrays are reused on every call, so one instance must not be used concurrently.
 */
public abstract class Sticker {

    /**
     * Nine entries for Matrix.getValues, eight for four x,y corners, two for one point.
     */
    private final float[] matrixValues = new float[9];
    private final float[] mappedCorners = new float[8];
    private final float[] mappedPoint = new float[2];
    private final float[] corners = new float[8];
    private final float[] unrotatedCorners = new float[8];
    private final RectF mappedBounds = new RectF();

    /**
     * The flip flags only reorder corners in getCorners. The mirroring itself lives in matrix.
     */
    boolean flippedVertically;
    boolean flippedHorizontally;
    public final Matrix matrix = new Matrix();


    /**
     * Map the points with the sticker's matrix
     *
     *                  <p>
     *                  [ x1, y1, x2, y2, ...] ---> matrix ---> [ x1, y1, x2, y2, ...]
     */
    public final void mapPoints(float[] dst, float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    /**
     * Set the points to the four corners of the sticker
     */
    public final void getCorners(float[] dst) {
        // Order is top-left, top-right, bottom-left, bottom-right as seen after flipping. For
        // example, a 100x50 sticker flipped horizontally gives (100,0), (0,0), (100,50), (0,50).
        if (flippedHorizontally) {
            if (flippedVertically) {
                /* flipped both horizontally, vertically */
                dst[0] = getWidth();
                dst[1] = getHeight();
                dst[2] = 0F;
                dst[3] = getHeight();
                dst[4] = getWidth();
                dst[5] = 0F;
                dst[6] = 0F;
                dst[7] = 0F;
            } else {
                /* flipped horizontally */
                dst[0] = getWidth();
                dst[1] = 0F;
                dst[2] = 0F;
                dst[3] = 0F;
                dst[4] = getWidth();
                dst[5] = getHeight();
                dst[6] = 0F;
                dst[7] = getHeight();
            }
        } else {
            if (flippedVertically) {
                /* flipped vertically */
                dst[0] = 0F;
                dst[1] = getHeight();
                dst[2] = getWidth();
                dst[3] = getHeight();
                dst[4] = 0F;
                dst[5] = 0F;
                dst[6] = getWidth();
                dst[7] = 0F;
            } else {
                /* normally */
                dst[0] = 0F;
                dst[1] = 0F;
                dst[2] = getWidth();
                dst[3] = 0F;
                dst[4] = 0F;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
            }
        }

    }

    /**
     * Get the value of the given matrix at the given index
     *
     * @return float value
     */
    private float getMatrixValue(Matrix matrix, int index) {
        // Fills the shared array. Index 0 is MSCALE_X and index 1 is MSKEW_X.
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * Get center of the sticker by give the width and height
     */
    public final void getCenter(PointF point) {
        // Centre in local coordinates, before the matrix is applied. For example, 100x50 gives
        // (50, 25).
        point.set(1.0F * ((float) this.getWidth()) / 2.0F, 1.0F * (float) this.getHeight() / 2.0F);
    }

    /**
     * Set dst to the sticker's center mapped by its matrix
     */
    public final void mapCenter(PointF dst, float[] tempArray, float[] tempArray2) {
        // tempArray2 holds the source point and tempArray the mapped one. Each needs at least two
        // entries.
        this.getCenter(dst);
        tempArray2[0] = dst.x;
        tempArray2[1] = dst.y;
        this.mapPoints(tempArray, tempArray2);
        dst.set(tempArray[0], tempArray[1]);
    }

    /**
     * Check whether the point lies inside the sticker, undoing the sticker's rotation first
     */
    public final boolean containsPoint(float[] point) {
        Matrix tempMatrix = new Matrix();
        // Angle that undoes the rotation. A sticker rotated by 30 degrees has MSKEW_X -0.5 and
        // MSCALE_X 0.866, giving -30. Uniform scale cancels out, and the double negation leaves
        // the atan2 result unchanged.
        float degrees = (float) Math.toDegrees(-Math.atan2(this.getMatrixValue(this.matrix, 1), this.getMatrixValue(this.matrix, 0)));
        degrees = -degrees;
        tempMatrix.setRotate(degrees);
        // Corners are mapped to screen, then corners and touch point are rotated back together so
        // the test runs on an axis-aligned box.
        this.getCorners(this.corners);
        this.mapPoints(this.unrotatedCorners, this.corners);
        tempMatrix.mapPoints(this.mappedCorners, this.unrotatedCorners);
        tempMatrix.mapPoints(this.mappedPoint, point);
        // The point counts as inside when it falls within the box around the unrotated corners.
        RectUtils.mapBounds(this.mappedBounds, this.mappedCorners);
        return this.mappedBounds.contains(this.mappedPoint[0], this.mappedPoint[1]);
    }


    /**
     * Set the matrix according to the given matrix
     *
     */
    public final Sticker setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the argument do not affect the sticker.
        this.matrix.set(matrix);
        return this;
    }

    /**
     * Get the sticker's drawable
     *
     * @return drawable
     */
    public abstract Drawable getDrawable();

    /**
     * Draw the sticker's drawable to canvas
     */
    public abstract void draw(Canvas canvas);

    /**
     * Get the sticker's intrinsic width for drawable
     *
     * @return width
     */
    public abstract int getWidth();

    /**
     * Get the sticker's intrinsic height for drawable
     *
     * @return height
     */
    public abstract int getHeight();
}
