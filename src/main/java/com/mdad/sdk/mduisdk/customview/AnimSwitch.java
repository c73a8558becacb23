/*
 * A two-state toggle drawn entirely in onDraw: setChecked stores the state and requests a redraw,
 * and performClick flips it before the normal click handling, so an OnClickListener already sees
 * the new state.
 */
package com.mdad.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch drawn as a rounded track with a round thumb; a click toggles it. */
public class AnimSwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public AnimSwitch(Context context) {
        super(context);
    }

    public AnimSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is both the corner radius, making the track ends round, and the thumb's
        // centre offset; e.g. a 100x40 view gives r=20 and a thumb of radius 16 centred at x=20
        // off or x=80 on.
        float r = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? Color.parseColor("#4cd964") : Color.LTGRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? getWidth() - r : r, r, r * 0.8f, paint);
    }
}
