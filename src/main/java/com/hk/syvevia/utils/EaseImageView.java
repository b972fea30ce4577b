/*
 * Custom ImageView that reads its shape, corner radius and border from XML attributes once, in the
 * constructor. In onDraw it clips the normal image drawing to a circle or a rounded rectangle,
 * then strokes the border on top.
 */
package com.hk.syvevia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hk.syvevia.R;

/**
 * ImageView drawn as a circle (ease_shape_type round) or a rectangle with rounded corners
 * (rectangle, corner ease_radius), with an optional border (ease_border_width/ease_border_color).
 * Shape "none" draws like a plain ImageView.
 */
public class EaseImageView extends ImageView {

    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUND = 1;

    private final int shapeType;
    private final float radius;
    private final float borderWidth;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseImageView);
        shapeType = a.getInt(R.styleable.EaseImageView_ease_shape_type, SHAPE_NONE);
        radius = a.getDimension(R.styleable.EaseImageView_ease_radius, 0);
        borderWidth = a.getDimension(R.styleable.EaseImageView_ease_border_width, 0);
        // With the defaults, width 0 and a transparent color, the border draws nothing.
        borderPaint.setColor(a.getColor(R.styleable.EaseImageView_ease_border_color, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == SHAPE_NONE) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // A stroke is centred on its path, so pulling the border in by half its width keeps all of
        // it inside the view; a 4px border is drawn 2px in.
        float inset = borderWidth / 2;
        path.reset();
        if (shapeType == SHAPE_ROUND) {
            // The circle uses the shorter side, so a 200x100 view gets a 50px radius centred at
            // (100, 50).
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // save and restore limit the clip to the image drawing, so the border drawn after restore
        // is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            if (shapeType == SHAPE_ROUND) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - inset, borderPaint);
            } else {
                rect.set(inset, inset, w - inset, h - inset);
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
        }
    }
}
