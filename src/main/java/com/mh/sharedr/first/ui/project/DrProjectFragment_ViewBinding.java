/*
 * Fills a DrProjectFragment's refresh layout, list and empty-state view from its inflated layout,
 * and clears them again on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at binding time rather than later. A second unbind throws.
 */
package com.mh.sharedr.first.ui.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrProjectFragment_ViewBinding implements Unbinder {
  private DrProjectFragment target;

  public DrProjectFragment_ViewBinding(DrProjectFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    DrProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.mImgEmpty = null;
  }
}
