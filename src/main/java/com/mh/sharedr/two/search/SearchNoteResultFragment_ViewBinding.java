/*
 * Binds the five view fields of the note-search fragment to their views by ID, and nulls them when
 * unbound.
 */
package com.mh.sharedr.two.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchNoteResultFragment_ViewBinding implements Unbinder {
  private SearchNoteResultFragment target;

  /**
   * Each view must be present with the stated type; the quoted field name identifies which one is
   * missing in the resulting error.
   */
  public SearchNoteResultFragment_ViewBinding(SearchNoteResultFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mReTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'mReTitle'", LinearLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeated unbind throws IllegalStateException instead of
    // touching the fragment again.
    SearchNoteResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment stop holding the old view hierarchy after its view is
    // destroyed.
    target.mTvTitle = null;
    target.mReTitle = null;
    target.mImgBack = null;
    target.mSmartRefresh = null;
    target.mRecyclerview = null;
  }
}
