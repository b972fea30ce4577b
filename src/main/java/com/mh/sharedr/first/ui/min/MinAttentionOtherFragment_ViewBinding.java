/*
 * Links MinAttentionOtherFragment's list, refresh layout and title row fields to views in its
 * inflated layout and sets them to null on unbind. Each lookup throws when the id is absent or the
 * view has another type, and it names the field in its message.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinAttentionOtherFragment_ViewBinding implements Unbinder {
  private MinAttentionOtherFragment target;

  public MinAttentionOtherFragment_ViewBinding(MinAttentionOtherFragment target, View source) {
    this.target = target;

    target.recyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'recyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MinAttentionOtherFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclview = null;
    target.mSmartRefresh = null;
    target.reTitle = null;
  }
}
