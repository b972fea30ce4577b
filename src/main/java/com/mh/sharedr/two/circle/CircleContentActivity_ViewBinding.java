/*
 * Connects CircleContentActivity's view fields to views found by id under a given root view, and
 * sends clicks on the back image and on the attention text to the activity's onViewClicked. The
 * constructor looks up every view and fails through Utils if an id is missing or has the wrong
 * type. It keeps the two clickable views so that unbind can detach their listeners. unbind may run
 * only once after construction, and it clears both the activity's fields and this object's
 * references.
 */
package com.mh.sharedr.two.circle;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class CircleContentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CircleContentActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View imgBackView;
  private View addTvAttentionView;

  public CircleContentActivity_ViewBinding(final CircleContentActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error Utils raises when the id is absent from the
    // source view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the one
    // already taken, so a double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views call the same method, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.imgOtherHead = Utils.findRequiredViewAsType(source, R.id.img_other_head, "field 'imgOtherHead'", ImageView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_tv_attention, "field 'addTvAttention' and method 'onViewClicked'");
    target.addTvAttention = Utils.castView(view, R.id.add_tv_attention, "field 'addTvAttention'", TextView.class);
    addTvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTabCollect = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'mTabCollect'", TabLayout.class);
    target.mVpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'mVpCollect'", ViewPager.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.imgOtherHeadTitle = Utils.findRequiredViewAsType(source, R.id.img_other_head_title, "field 'imgOtherHeadTitle'", ImageView.class);
    target.tvOtherNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_name_title, "field 'tvOtherNameTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleContentActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgOtherHead = null;
    target.tvOtherName = null;
    target.addTvAttention = null;
    target.mTabCollect = null;
    target.mVpCollect = null;
    target.mTvContent = null;
    target.mAppBarLayout = null;
    target.imgOtherHeadTitle = null;
    target.tvOtherNameTitle = null;

    // Removing the listeners lets these views drop the anonymous listeners, which hold a reference
    // to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    addTvAttentionView.setOnClickListener(null);
    addTvAttentionView = null;
  }
}
