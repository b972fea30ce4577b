/*
 * Binds MinNoteActivity's four view fields to views found by id in the source hierarchy and
 * forwards back-button clicks to onViewClicked. Every lookup is required, so the constructor needs
 * the activity's layout in place; unbind clears the fields and listener and throws if called a
 * second time.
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

public class MinNoteActivity_ViewBinding implements Unbinder {
  private MinNoteActivity target;

  /**
   * Kept so unbind can still reach the view and remove its click listener.
   */
  private View imgBackView;

  public MinNoteActivity_ViewBinding(final MinNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The untyped view is looked up first so the same object can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MinNoteActivity target = this.target;
    // A null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;

    // Removing the listener stops the view from holding the activity through the anonymous
    // listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
