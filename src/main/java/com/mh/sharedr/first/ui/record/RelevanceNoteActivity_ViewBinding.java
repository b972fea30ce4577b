/*
 * Connects RelevanceNoteActivity's annotated view fields to views found by id in source. Each
 * lookup fails with its quoted field description when the view is missing or of another type. The
 * back button's clicks pass through a debouncing listener to onViewClicked. unbind clears those
 * fields and that listener and may run once; a second call throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelevanceNoteActivity_ViewBinding implements Unbinder {
  private RelevanceNoteActivity target;

  private View viewImgBack;

  public RelevanceNoteActivity_ViewBinding(final RelevanceNoteActivity target, View source) {
    this.target = target;

    View view;
    // The back view is also kept in viewImgBack, because unbind needs it to detach the click
    // listener after the target's fields have been nulled.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelevanceNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mTvTitle = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
