/*
 * Looks up the three views OtherNoteBookFragment uses by id in the inflated layout, stores them in
 * its fields, and clears them again on unbind. findRequiredViewAsType throws when a view with that
 * id is missing or of another type.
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

public class OtherNoteBookFragment_ViewBinding implements Unbinder {
  private OtherNoteBookFragment target;

  @UiThread
  public OtherNoteBookFragment_ViewBinding(OtherNoteBookFragment target, View source) {
    this.target = target;

    // The RecyclerView id is the same one the circle grid uses, but here it is looked up in this
    // fragment's own layout.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherNoteBookFragment target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSmartRefresh = null;
    target.imgEmpty = null;
  }
}
