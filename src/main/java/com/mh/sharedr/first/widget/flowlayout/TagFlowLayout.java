/*
 * setAdapter registers this layout as the adapter's data listener and builds the children at once.
 * onChanged rebuilds every child as a TagViewHolder frame around the adapter's view and clears the
 * selection. onMeasure and onLayout walk the same children with the same wrapping rule, so the
 * rows onLayout places match the height measured. A tap toggles a position in selectedPositions
 * and reports a copy of the set.
 */
package com.mh.sharedr.first.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Lays the adapter's tag views out in rows, wrapping to a new row when one is full. Tapping a tag
 * selects or unselects it; every change reports the set of selected positions.
 */
public class TagFlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    /**
     * Holds positions, not items; cleared on every rebuild because old positions may no longer
     * match the data.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Registering before the first build means later setData calls rebuild too. The adapter
        // must not be null.
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        // The selection is dropped without calling the select listener.
        selectedPositions.clear();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final TagViewHolder holder = new TagViewHolder(getContext());
            View tagView = tagAdapter.getView(holder, i, tagAdapter.getItem(i));
            // The tag view copies the frame's pressed and selected state, so setSelected on the
            // holder restyles the tag. Making the tag view non-clickable lets the frame receive
            // the tap.
            tagView.setDuplicateParentStateEnabled(true);
            tagView.setClickable(false);
            // the frame takes the tag view's size and margins
            holder.setLayoutParams(tagView.getLayoutParams() != null ? generateLayoutParams(tagView.getLayoutParams()) : generateDefaultLayoutParams());
            holder.addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(holder, position);
                }
            });
            addView(holder);
        }
    }

    private void toggle(TagViewHolder holder, int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            holder.setSelected(false);
        } else {
            selectedPositions.add(position);
            holder.setSelected(true);
        }
        if (onSelectListener != null) {
            // A copy is passed so the listener can keep or change it without altering this
            // layout's state.
            onSelectListener.onSelect(new HashSet<>(selectedPositions));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every tag goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins takes the child's margins and this view's padding out of the
            // parent spec.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a tag, so a tag wider than maxWidth gets a
            // row to itself. Example: maxWidth 300 and tags 120, 120, 100 give 240 on the first
            // row; 240 + 100 > 300, so the third tag starts row 2.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop never closes the last row, so it is counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY keeps the given width. Otherwise the widest row plus padding is used, capped by
        // an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For an EXACTLY or AT_MOST spec this equals maxWidth in onMeasure, so rows break at the
        // same tags.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            // childWidth includes both margins, so the next tag starts after this one's right
            // margin.
            int childLeft = left + lineWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copying as MarginLayoutParams keeps existing margins; any other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, so the
        // MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }

    public interface OnSelectListener {
        void onSelect(Set<Integer> selectPosSet);
    }
}
