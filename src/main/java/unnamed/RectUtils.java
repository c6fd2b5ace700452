/*
 * Computes the bounding rectangle of flat x,y pairs, which Sticker.containsPoint uses for its hit
 * test.
 */
package unnamed;

import android.graphics.RectF;

final class RectUtils {


    public static void mapBounds(RectF dst, float[] pointerArray) {
        dst.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for(int i = 1; i < pointerArray.length; i += 2) {
            // Rounds to one decimal, e.g. 12.345 becomes 12.3, so tiny float error from rotation
            // does not shift an edge.
            float xValue = Math.round(pointerArray[i - 1] * 10.0F) / 10.0F;
            float yValue = Math.round(pointerArray[i] * 10.0F) / 10.0F;
            dst.left = xValue < dst.left ? xValue : dst.left;
            dst.top = yValue < dst.top ? yValue : dst.top;
            dst.right = xValue > dst.right ? xValue : dst.right;
            dst.bottom = yValue > dst.bottom ? yValue : dst.bottom;
        }

        dst.sort();
    }
}
