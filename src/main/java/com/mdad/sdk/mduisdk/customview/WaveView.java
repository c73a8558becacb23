/*
 * Ripple animation: while running, the spawner records a start time every duration/3 ms, and
 * onDraw turns each into a circle whose radius grows and alpha falls with interpolated progress,
 * dropping waves older than a full duration.
 */
package com.mdad.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** While started, spawns circles that grow from the initial radius to the view's edge and fade out. */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times from SystemClock.uptimeMillis, appended in spawn order.
     */
    private final List<Long> waves = new ArrayList<Long>();
    private float initialRadius;
    private long duration = 2000L;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private final Runnable spawner = new Runnable() {
        public void run() {
            waves.add(SystemClock.uptimeMillis());
            invalidate();
            // Reposting itself keeps spawning; with the default 2000 ms a new wave starts every
            // 666 ms, so about three are visible at once.
            postDelayed(this, duration / 3);
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            spawner.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(spawner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        Iterator<Long> it = waves.iterator();
        while (it.hasNext()) {
            // Progress from 0 toward 1; e.g. a wave 500 ms old at duration 2000 gives t=0.25, and
            // with the linear interpolator alpha 191 and a radius a quarter of the way from
            // initialRadius to maxRadius.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float f = interpolator.getInterpolation(t);
            paint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * f, paint);
        }
        if (!waves.isEmpty()) {
            // Redraws continue while any wave lives, independent of the spawner, so after stop the
            // last waves still finish fading.
            postInvalidateOnAnimation();
        }
    }
}
