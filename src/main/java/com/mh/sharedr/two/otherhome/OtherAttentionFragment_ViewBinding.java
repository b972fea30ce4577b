/*
 * Looks up the three views OtherAttentionFragment uses by id in the inflated layout, stores them
 * in its fields, and clears those fields again on unbind. findRequiredViewAsType throws when a
 * view with that id is missing or has another type, so a mismatched layout fails at bind time.
 */
package com.mh.sharedr.two.otherhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherAttentionFragment_ViewBinding implements Unbinder {
  private OtherAttentionFragment target;

  @UiThread
  public OtherAttentionFragment_ViewBinding(OtherAttentionFragment target, View source) {
    this.target = target;

    target.recyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'recyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherAttentionFragment target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even an early exit leaves this binder unusable.
    this.target = null;

    target.recyclview = null;
    target.mSmartRefresh = null;
    target.imgEmpty = null;
  }
}
