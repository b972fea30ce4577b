/*
 * Binds AllDayNoteVtActivity's annotated fields to the views in its layout and sends debounced
 * back-button clicks to onViewClicked. The add-note view is only looked up here; the activity sets
 * its click listener itself. unbind sets those fields to null, removes the back listener and
 * throws IllegalStateException if called a second time.
 */
package com.mh.sharedr.two.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllDayNoteVtActivity_ViewBinding implements Unbinder {
  private AllDayNoteVtActivity target;

  private View imgBackView;

  public AllDayNoteVtActivity_ViewBinding(final AllDayNoteVtActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAddNote = Utils.findRequiredViewAsType(source, R.id.tv_add_note, "field 'mAddNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mReTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'mReTitle'", RelativeLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // The list is looked up under the id recyclview, so the layout must provide that id or the
    // lookup fails.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllDayNoteVtActivity target = this.target;
    // target is cleared before the fields, so any repeated call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mAddNote = null;
    target.mImgBack = null;
    target.mReTitle = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
