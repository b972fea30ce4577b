/*
 * Binds MinOrderActivity's title, back icon, tab layout and pager to the inflated layout.
 * Back-icon clicks reach onViewClicked() through a debouncing listener, and unbind reverses all of
 * this once.
 */
package com.mh.sharedr.first.ui.minorder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinOrderActivity_ViewBinding implements Unbinder {
  private MinOrderActivity target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View imgBackView;

  public MinOrderActivity_ViewBinding(final MinOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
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
    MinOrderActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTabCollect = null;
    target.mVpCollect = null;

    // Removes the listener so the view no longer refers back to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
