/*
 * Butter Knife binding for RecordFragment: the constructor finds the six required views in source,
 * sets the fragment's fields, and sends clicks on the add-note view to onViewClicked. unbind nulls
 * those fields and removes the click listener, and it may run only once per binding.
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

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  private View addNoteView;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
    // The add-note view is kept in addNoteView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_note, "field 'mTvAddNote' and method 'onViewClicked'");
    target.mTvAddNote = Utils.castView(view, R.id.tv_add_note, "field 'mTvAddNote'", TextView.class);
    addNoteView = view;
    // Repeat taps in quick succession are dropped by the debouncing listener, so onViewClicked
    // runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.mImgEmpty = null;
    target.mTvAddNote = null;

    addNoteView.setOnClickListener(null);
    addNoteView = null;
  }
}
