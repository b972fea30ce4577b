/*
 * Holds the item list for TagFlowLayout and tells the layout to rebuild whenever setData replaces
 * it. A null list becomes an empty one in both the constructor and setData. getCount, getItem and
 * the listener setter are package-private and are used by TagFlowLayout.
 */
package com.mh.sharedr.first.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies TagFlowLayout with one view per item.
 */
public abstract class TagAdapter<T> {

    private List<T> data;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Called once per item on every rebuild; holder is the frame the returned view will be added
     * to.
     */
    public abstract View getView(TagViewHolder holder, int position, T t);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // There is no listener until the adapter is given to a TagFlowLayout, so setData before
        // that only stores the list.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
