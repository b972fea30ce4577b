/*
 * Builds a horizontal "-, count, +" control in code from three 40dp square TextViews, added in
 * that order. onClick handles both buttons: + always increments, and - decrements only while the
 * count is above 1. The label is then refreshed and the listener, if set, gets the new count. The
 * count lives only in num and has no setter, so it always starts at 1.
 */
package com.mh.sharedr.first.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedr.first.listener.OnItemClickListener;

/**
 * "-  n  +" number picker. n starts at 1 and never goes below 1; each change is reported through
 * the listener's onItemClick(n).
 */
public class AdderSubtractorView extends LinearLayout implements View.OnClickListener {

    private TextView subtractView;
    private TextView numView;
    private TextView addView;
    /**
     * The only copy of the count; numView's text is rebuilt from it after every click.
     */
    private int num = 1;
    private OnItemClickListener listener;

    public AdderSubtractorView(Context context) {
        this(context, null);
    }

    public AdderSubtractorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdderSubtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subtractView = createText(context, "-");
        // The order of these calls fixes the child order: -, count, +.
        numView = createText(context, String.valueOf(num));
        addView = createText(context, "+");
        subtractView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 40dp is converted to pixels for the current display density and used as both width and
        // height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        // This calls LinearLayout's addView(View, LayoutParams), not the addView field, which is
        // still null here.
        addView(textView, new LayoutParams(size, size));
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only these two views get this listener, so any view that is not addView is the minus
        // button.
        if (v == addView) {
            num++;
        } else if (num > 1) {
            num--;
        }
        numView.setText(String.valueOf(num));
        if (listener != null) {
            listener.onItemClick(num);
        }
    }
}
