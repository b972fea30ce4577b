/*
 * Binds CreditLogActivity's annotated fields to views in its layout and sends back-image taps to
 * onViewClicked. The constructor finds each view by id and fails if the view is missing or has the
 * wrong type. unbind clears those fields and the click listener, and may run only once.
 */
package com.mh.sharedr.two.credits;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreditLogActivity_ViewBinding implements Unbinder {
    private CreditLogActivity target;

    private View viewImgBack;

    public CreditLogActivity_ViewBinding(final CreditLogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        viewImgBack = view;
        // The debouncing listener ignores taps that follow each other too closely, so finish() is
        // not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CreditLogActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
        target.mRecyclview = null;
        target.mSmartRefresh = null;

        // The back view is kept so its listener can be removed here.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
