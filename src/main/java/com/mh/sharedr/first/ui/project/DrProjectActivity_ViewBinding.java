/*
 * Connects a DrProjectActivity to its layout. The constructor finds the title, back button, tab
 * strip and pager in the source view and stores them in the activity's fields. It also wires the
 * back button to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.mh.sharedr.first.ui.project;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class DrProjectActivity_ViewBinding implements Unbinder {
  private DrProjectActivity target;

  private View imgBackView;

  public DrProjectActivity_ViewBinding(final DrProjectActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // This is a required lookup, so a missing id fails here with the quoted field and method names
    // in the message, rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTabHomeTitle = Utils.findRequiredViewAsType(source, R.id.tab_home_title, "field 'mTabHomeTitle'", TabLayout.class);
    target.mVpHomePager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mVpHomePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DrProjectActivity target = this.target;
    // Clearing target first means a second call throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTabHomeTitle = null;
    target.mVpHomePager = null;

    // The listener is removed so the back button no longer calls back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
