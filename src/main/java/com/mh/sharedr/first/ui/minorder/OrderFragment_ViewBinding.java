/*
 * Attaches the order screen's refresh layout, RecyclerView and empty-state TextView to an
 * OrderFragment by id. unbind nulls those three fields so the fragment stops referencing the
 * views. A missing or mistyped view fails as soon as the constructor runs.
 */
package com.mh.sharedr.first.ui.minorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Throws on a repeat call, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.mImgEmpty = null;
  }
}
