/*
 * Connects NoteClassActivity's back image, title, tab layout and pager fields to the views with
 * matching ids inside source, and sends back clicks to the no-argument onViewClicked. unbind sets
 * those fields to null and removes the back listener; calling it a second time throws.
 */
package com.mh.sharedr.two.record;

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

public class NoteClassActivity_ViewBinding implements Unbinder {
  private NoteClassActivity target;

  private View imgBackView;

  @UiThread
  public NoteClassActivity_ViewBinding(final NoteClassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Stored separately because unbind must remove the listener after mImgBack has been cleared.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, matching onViewClicked's empty parameter list.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Each view must exist in the activity's layout with the expected type, or binding fails.
    target.mTabCollect = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'mTabCollect'", TabLayout.class);
    target.mVpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'mVpCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTabCollect = null;
    target.mVpCollect = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
