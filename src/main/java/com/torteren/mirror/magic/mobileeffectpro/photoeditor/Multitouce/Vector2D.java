package com.torteren.mirror.magic.mobileeffectpro.photoeditor.Multitouce;

import android.graphics.PointF;

public class Vector2D extends PointF {
    private void normalize() {
        float d = (float) Math.sqrt((x * x) + (y * y));
        // Two fingers on one spot give a zero vector, which stays as it is.
        if (d == 0) {
            return;
        }
        x /= d;
        y /= d;
    }

    /**
     * Returns degrees from v1 to v2, in (-360, 360); normalizes both arguments in place.
     */
    public static float angleBetween(Vector2D v1, Vector2D v2) {
        v1.normalize();
        v2.normalize();
        double angle = Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x);
        angle = angle*(180/Math.PI);
        return (float) angle;
    }
}
