/*
 * The sweep is driven from dispatchDraw. Each frame draws the children first, then a 60-degree
 * wedge on top, advances the angle and requests the next frame.
 */
package com.brarara.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that draws a rotating radar sweep over its children from the time it is attached to a
 * window until stopRadar() or detach.
 */
public class IndexZhuanRadarLayout extends FrameLayout {
    /** True while the sweep rotates. */
    public boolean running;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int degrees;

    public IndexZhuanRadarLayout(Context context) {
        this(context, null);
    }

    public IndexZhuanRadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x4000C853);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // running is set before invalidate so that the first redraw already draws the wedge and
        // starts the frame loop.
        running = true;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRadar();
        super.onDetachedFromWindow();
    }

    public void stopRadar() {
        running = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Once running is false, this return skips postInvalidateOnAnimation, so no further frames
        // are requested and the loop ends.
        if (!running)
            return;
        // The radius is half the shorter side so the circle fits; a 200x100 view gives centre
        // (100,50) and radius 50.
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y);
        canvas.drawArc(x - r, y - r, x + r, y + r, degrees, 60, true, paint);
        // The angle advances 4 degrees per frame and wraps at 360, so 356 becomes 0.
        degrees = (degrees + 4) % 360;
        postInvalidateOnAnimation();
    }
}
