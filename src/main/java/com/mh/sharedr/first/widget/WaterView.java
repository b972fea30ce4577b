/*
 * Draws two filled sine waves in the lower part of the view; the second is shifted half a period
 * and is fainter. startAnimation runs an endless 2 s linear animator from 0 to 1, writes each
 * value into offset and redraws, so each wave slides one full width per cycle. The animator is
 * cancelled when the view leaves the window, and a later startAnimation builds a new one.
 */
package com.mh.sharedr.first.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two translucent white waves moving along the bottom edge (the header of 我的).
 * startAnimation() sets them moving.
 */
public class WaterView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    /**
     * Phase measured in wavelengths, from 0 to 1, shared by both waves.
     */
    private float offset = 0;
    private ValueAnimator animator;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        // Stops a second animator and listener from being stacked on a running one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, and x / width would then divide by zero.
        if (width == 0 || height == 0) {
            return;
        }
        drawWave(canvas, width, height, offset, 100);
        // Adding 0.5 shifts this wave half a wavelength. A phase above 1 is fine, since sin
        // repeats every 2π.
        drawWave(canvas, width, height, offset + 0.5f, 60);
    }

    private void drawWave(Canvas canvas, int width, int height, float phase, int alpha) {
        // The curve swings a quarter of the height around the middle, so the crest sits at
        // height/4 and the trough at 3·height/4 from the top.
        float amplitude = height / 4f;
        float baseline = height / 2f;
        // The same Path is reused for both waves and every frame, so it must be reset before each
        // one.
        path.reset();
        // Starting at the bottom-left corner lets the closed path fill everything under the curve.
        path.moveTo(0, height);
        // The curve is sampled every 4 px. With width 402 the last sample is x = 400, and
        // lineTo(width, height) closes the rest.
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((float) x / width + phase);
            path.lineTo(x, (float) (baseline + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        // Alpha is set after the color: 100 of 255 is about 39% opacity, and 60 is about 24%.
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);
    }
}
