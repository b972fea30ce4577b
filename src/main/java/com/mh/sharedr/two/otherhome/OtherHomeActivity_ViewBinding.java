/*
 * Looks up each OtherHomeActivity view by id and stores it in the matching field. Clicks on the
 * follow button and on the back image are routed to onViewClicked through ButterKnife's debouncing
 * listener. References to those two clickable views are kept so unbind can remove their listeners.
 * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout, so a
 * layout mismatch fails while binding.
 */
package com.mh.sharedr.two.otherhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class OtherHomeActivity_ViewBinding implements Unbinder {
  private OtherHomeActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View imgBackView;

  private View addTvAttentionView;

  @UiThread
  public OtherHomeActivity_ViewBinding(final OtherHomeActivity target, View source) {
    this.target = target;

    View view;
    target.imgOtherHead = Utils.findRequiredViewAsType(source, R.id.img_other_head, "field 'imgOtherHead'", ImageView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    // The button is both a field and a click source, so it is fetched untyped first, cast for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.add_tv_attention, "field 'addTvAttention' and method 'onViewClicked'");
    target.addTvAttention = Utils.castView(view, R.id.add_tv_attention, "field 'addTvAttention'", TextView.class);
    addTvAttentionView = view;
    // Both listeners call the same method, and onViewClicked tells the two sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabCollect = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'mTabCollect'", TabLayout.class);
    target.mVpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'mVpCollect'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherHomeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOtherHead = null;
    target.tvOtherName = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.addTvAttention = null;
    target.mTabCollect = null;
    target.mVpCollect = null;
    target.imgBack = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity referenced after unbind.
    addTvAttentionView.setOnClickListener(null);
    addTvAttentionView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
