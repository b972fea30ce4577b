/*
 * Assigns NoteClassFragment's recycler view, refresh layout and empty-state text fields from the
 * views with matching ids under source, and sets them to null on unbind. No click listeners are
 * attached here. A second unbind throws because the first one clears target.
 */
package com.mh.sharedr.two.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteClassFragment_ViewBinding implements Unbinder {
  private NoteClassFragment target;

  @UiThread
  public NoteClassFragment_ViewBinding(NoteClassFragment target, View source) {
    this.target = target;

    // The fragment's layout must contain each id with the expected type, or the lookup fails.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSmartRefresh = null;
    target.mImgEmpty = null;
  }
}
