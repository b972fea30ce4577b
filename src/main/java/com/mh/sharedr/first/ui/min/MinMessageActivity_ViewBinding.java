/*
 * Binds MinMessageActivity's title, back button, refresh layout and list from source, and wires
 * the back button to the no-argument onViewClicked(). unbind nulls those fields and detaches the
 * listener, and it throws if called a second time. Every lookup is required, so a missing ID or
 * the wrong view class throws during construction.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinMessageActivity_ViewBinding implements Unbinder {
    private MinMessageActivity target;

    /**
     * Kept so unbind can remove the back button's listener after the activity's own field has been
     * nulled.
     */
    private View imgBackView;

    public MinMessageActivity_ViewBinding(final MinMessageActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener lets a rapid double tap call finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only one view triggers this handler, so it takes no view argument.
                target.onViewClicked();
            }
        });
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MinMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the null check above.
        this.target = null;

        target.mTvTitle = null;
        target.mImgBack = null;
        target.mSmartRefresh = null;
        target.mRecyclerview = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
