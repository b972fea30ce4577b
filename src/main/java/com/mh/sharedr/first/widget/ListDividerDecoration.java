/*
 * getItemOffsets reserves dividerPx after each item along the list's axis, and onDraw fills that
 * gap with paint, so both must use the same orientation test. Any value other than VERTICAL is
 * treated as horizontal.
 */
package com.mh.sharedr.first.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of dividerPx in one colour after every item: below it for a vertical list, to its
 * right for a horizontal one.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerPx;
    private Paint paint;

    public ListDividerDecoration(Context context, int orientation, int dividerPx, int color) {
        this.orientation = orientation;
        this.dividerPx = dividerPx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space goes below every item, including the last one.
            outRect.set(0, 0, 0, dividerPx);
        } else {
            outRect.set(0, 0, dividerPx, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts past the bottom margin, where the reserved offset begins. For
                // example, bottom 200, margin 8 and dividerPx 2 fill y 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                // The divider spans the parent's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerPx, paint);
            } else {
                // The horizontal case mirrors this: the divider starts after the right margin and
                // spans the height inside the top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerPx, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
