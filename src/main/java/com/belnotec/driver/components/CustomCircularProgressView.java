/*
 * Draws a 270-degree arc with a round-capped stroke in the app button colour. It spins the arc by
 * turning its start angle from 0 to 360 degrees once a second, without end. startAnimation cancels
 * any running animator and tells each registered listener that the view is in indeterminate mode
 * and has been reset. It then starts a new animator whose updates store the angle and request a
 * redraw. Detaching from the window cancels the animator.
 */
package com.belnotec.driver.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.belnotec.driver.R;
import com.belnotec.driver.interfaces.CircularProgressViewListener;

import java.util.ArrayList;

/**
 * Indeterminate progress view: an arc that keeps spinning once startAnimation is called.
 */
public class CustomCircularProgressView extends View {

    private static final float SWEEP_ANGLE = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ArrayList<CircularProgressViewListener> listeners = new ArrayList<>();
    private ValueAnimator animator;
    private float startAngle;

    public CustomCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp converted to pixels; on a screen with density 2 that is 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.color_app_button));
    }

    public void addListener(CircularProgressViewListener listener) {
        listeners.add(listener);
    }

    public void startAnimation() {
        // The earlier animator is cancelled first, so repeated calls leave only one animator
        // writing startAngle.
        stopAnimation();
        for (CircularProgressViewListener listener : listeners) {
            listener.onModeChanged(true);
            listener.onAnimationReset();
        }
        // Linear from 0 to 360 over 1000 ms, repeated without end, gives a steady one turn per
        // second; the wrap from 360 back to 0 is the same angle, so the arc does not jump.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the endless animator would keep running and invalidating a view that is no
        // longer shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset on each side because the stroke is centred on the path; without
        // it the outer half of the line would be clipped at the view's edge. E.g. an 8 px stroke
        // on a 100 px view with no padding gives bounds from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, startAngle, SWEEP_ANGLE, false, paint);
    }
}
