// Stand-in for com.aigestudio.wheelpicker.WheelPicker: a view that holds a list of items and a selected position and
// draws the visible items around the selection, the selected one in its own colour. Dragging moves the selection by
// whole rows and a tap above or below the middle row moves it by one; each move calls the item-selected listener.
// Curved and curtain drawing are not rebuilt (their setters only keep the choice).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hk.syvevia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedPosition;
    private int visibleItemCount = 7;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF000000;
    private int itemSpace;
    private boolean curved;
    private boolean curtain;
    private OnItemSelectedListener onItemSelectedListener;
    private float downY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        CharSequence[] items = a.getTextArray(R.styleable.WheelPicker_wheel_data);
        if (items != null) {
            data = new ArrayList<>(Arrays.asList(items));
        }
        selectedPosition = a.getInt(R.styleable.WheelPicker_wheel_selected_item_position, 0);
        visibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, visibleItemCount);
        itemTextColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, itemTextColor);
        selectedItemTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, selectedItemTextColor);
        paint.setTextSize(a.getDimension(R.styleable.WheelPicker_wheel_item_text_size, 18 * density));
        itemSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space, (int) (12 * density));
        curved = a.getBoolean(R.styleable.WheelPicker_wheel_curved, false);
        curtain = a.getBoolean(R.styleable.WheelPicker_wheel_curtain, false);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setCurved(boolean isCurved) {
        curved = isCurved;
    }

    public void setCurtain(boolean hasCurtain) {
        curtain = hasCurtain;
    }

    private int itemHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.bottom - metrics.top) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, (int) paint.measureText(String.valueOf(item)));
        }
        int width = widest + itemSpace * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = centerY - (metrics.top + metrics.bottom) / 2;
        int half = visibleItemCount / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(position)), centerX, baseline + offset * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            // Nothing moves while the finger is down, and the whole drag is applied on release
            // with no fling or animated settle, unlike the library's continuous scrolling.
            case MotionEvent.ACTION_UP:
                int itemHeight = itemHeight();
                float dy = event.getY() - downY;
                int steps;
                if (Math.abs(dy) >= itemHeight / 2f) {
                    steps = -Math.round(dy / itemHeight);
                } else {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    steps = Math.abs(fromCenter) > itemHeight / 2f ? (fromCenter > 0 ? 1 : -1) : 0;
                }
                moveBy(steps);
                return true;
        }
        return true;
    }

    private void moveBy(int steps) {
        if (data.isEmpty() || steps == 0) {
            return;
        }
        int position = Math.max(0, Math.min(selectedPosition + steps, data.size() - 1));
        if (position != selectedPosition) {
            selectedPosition = position;
            invalidate();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
