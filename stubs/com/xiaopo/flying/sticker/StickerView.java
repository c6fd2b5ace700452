/* Working replacement for the sticker library's StickerView, which no registry here serves: the
 * members the app calls, written from its callers. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Multitouce.Vector2D;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleDrawableSticker;
import unnamed.HorizontalFlipHandler;
import unnamed.Sticker;
import unnamed.StickerDeleteHandler;
import unnamed.StickerIconListener;

/**
 * Draws its children, then its stickers, and the current one with a border and its icons. One
 * finger drags the current sticker or taps an icon; two fingers scale and rotate it.
 */
public class StickerView extends FrameLayout {
    /** The current sticker, or null. */
    public Sticker currentSticker;
    /** The stickers, drawn in this order. */
    public final List<Sticker> stickers = new ArrayList<>();
    /** Scratch point. */
    public final PointF midPoint = new PointF();

    private final List<CircleDrawableSticker> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] corners = new float[8];
    private final float[] mappedCorners = new float[8];
    private final float[] point = new float[2];
    private final float[] mappedPoint = new float[2];
    private final Matrix downMatrix = new Matrix();
    private final PointF downPoint = new PointF();
    private final Vector2D downVector = new Vector2D();
    private float downDistance;
    private CircleDrawableSticker touchedIcon;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        iconPaint.setColor(Color.DKGRAY);
        // This stub sets up only two icons, delete at the top-left corner (index 0) and horizontal
        // flip at the top-right (index 1). The library's StickerView also adds a zoom icon at the
        // bottom-right by default, so here a sticker can be resized only with a two-finger pinch.
        addIcon(R.drawable.sticker_delete, 0, new StickerDeleteHandler());
        addIcon(R.drawable.sticker_flip, 1, new HorizontalFlipHandler());
    }

    private void addIcon(int drawableId, int position, StickerIconListener listener) {
        CircleDrawableSticker icon = new CircleDrawableSticker(getResources().getDrawable(drawableId), position);
        icon.listener = listener;
        icons.add(icon);
    }

    /** Centres the sticker in this view and makes it current. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        currentSticker.getCorners(corners);
        currentSticker.mapPoints(mappedCorners, corners);
        // Corners come as top-left, top-right, bottom-left, bottom-right.
        float[] c = mappedCorners;
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (CircleDrawableSticker icon : icons) {
            icon.centerX = c[icon.iconPosition * 2];
            icon.centerY = c[icon.iconPosition * 2 + 1];
            icon.matrix.setTranslate(icon.centerX - icon.getWidth() / 2f, icon.centerY - icon.getHeight() / 2f);
            icon.drawCircleIcon(canvas, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(event.getX(), event.getY());
                if (touchedIcon != null) {
                    touchedIcon.onActionDown(this, event);
                    return true;
                }
                currentSticker = stickerAt(event.getX(), event.getY());
                startGesture(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon == null && currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    if (event.getPointerCount() > 1) {
                        Vector2D vector = new Vector2D();
                        vector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                        float scale = vector.length() / downDistance;
                        Vector2D start = new Vector2D();
                        start.set(downVector);
                        float angle = Vector2D.angleBetween(start, vector);
                        currentSticker.mapCenter(midPoint, mappedPoint, point);
                        currentSticker.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        currentSticker.matrix.postRotate(angle, midPoint.x, midPoint.y);
                    } else {
                        currentSticker.matrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.onActionUp(this, event);
                    touchedIcon = null;
                }
                return true;
            default:
                return true;
        }
    }

    /** Takes the current matrix and pointers as the start of a drag or a pinch. */
    private void startGesture(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        downMatrix.set(currentSticker.matrix);
        // After a finger lifts, the drag goes on from one that stays.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        downPoint.set(event.getX(index), event.getY(index));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            downVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
            downDistance = downVector.length();
        }
    }

    private CircleDrawableSticker iconAt(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (CircleDrawableSticker icon : icons) {
            float dx = x - icon.centerX;
            float dy = y - icon.centerY;
            if (dx * dx + dy * dy <= icon.radius * icon.radius) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        point[0] = x;
        point[1] = y;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(point)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
