package com.mh.sharedr.first.widget.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame TagFlowLayout puts around each tag view; a chosen tag's frame is selected, and its
 * tag view shows the selected state with it.
 */
public class TagViewHolder extends FrameLayout {

    public TagViewHolder(Context context) {
        super(context);
    }
}
