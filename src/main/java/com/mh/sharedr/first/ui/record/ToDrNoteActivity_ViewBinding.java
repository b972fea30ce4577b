/*
 * Fills ToDrNoteActivity's four view fields from source by id. Each lookup fails with its quoted
 * description if the view is missing or of another type. The back arrow and the pager both get
 * debouncing click listeners that pass the clicked view to onViewClicked, which tells them apart
 * by id. unbind nulls the fields and removes both listeners, and it works only once; a second call
 * throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.record;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class ToDrNoteActivity_ViewBinding implements Unbinder {
  private ToDrNoteActivity target;

  private View viewImgBack;

  private View viewVpHomePager;

  public ToDrNoteActivity_ViewBinding(final ToDrNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Each clickable view is saved in its own field because the local view variable is reused for
    // the pager below. unbind needs both references to clear their listeners.
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabHomeTitle = Utils.findRequiredViewAsType(source, R.id.tab_home_title, "field 'mTabHomeTitle'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.vp_home_pager, "field 'mVpHomePager' and method 'onViewClicked'");
    target.mVpHomePager = Utils.castView(view, R.id.vp_home_pager, "field 'mVpHomePager'", ViewPager.class);
    viewVpHomePager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ToDrNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTabHomeTitle = null;
    target.mVpHomePager = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewVpHomePager.setOnClickListener(null);
    viewVpHomePager = null;
  }
}
