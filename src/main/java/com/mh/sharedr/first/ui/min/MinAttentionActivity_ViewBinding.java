/*
 * Connects MinAttentionActivity's annotated fields to views in its layout and wires the back
 * button's click to onViewClicked; unbind reverses both. Each lookup throws if the id is missing
 * or the view has a different type, so the layout and the field types must agree.
 */
package com.mh.sharedr.first.ui.min;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinAttentionActivity_ViewBinding implements Unbinder {
  private MinAttentionActivity target;

  private View viewImgBack;

  public MinAttentionActivity_ViewBinding(final MinAttentionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Held so unbind can still reach the clicked view after the target's own field has been set to
    // null.
    viewImgBack = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTabCollect = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'mTabCollect'", TabLayout.class);
    target.mVpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'mVpCollect'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MinAttentionActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTabCollect = null;
    target.mVpCollect = null;

    // Removing the listener releases the anonymous class, which holds the activity through the
    // final target parameter.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
