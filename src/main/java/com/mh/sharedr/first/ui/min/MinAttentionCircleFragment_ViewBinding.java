/*
 * Attaches MinAttentionCircleFragment's four annotated fields to views in the fragment's inflated
 * layout and clears them again on unbind. Each lookup needs the view to exist with the stated
 * type; otherwise it throws and names the field in its message.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinAttentionCircleFragment_ViewBinding implements Unbinder {
  private MinAttentionCircleFragment target;

  public MinAttentionCircleFragment_ViewBinding(MinAttentionCircleFragment target, View source) {
    this.target = target;

    // The id and the field name differ here, but the message quotes the field name so a failure
    // points at the Java side.
    target.tvGone = Utils.findRequiredViewAsType(source, R.id.tv_gong, "field 'tvGone'", TextView.class);
    target.recyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'recyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MinAttentionCircleFragment target = this.target;
    // This guard turns a second unbind into an exception, since the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGone = null;
    target.recyclview = null;
    target.mSmartRefresh = null;
    target.imgEmpty = null;
  }
}
