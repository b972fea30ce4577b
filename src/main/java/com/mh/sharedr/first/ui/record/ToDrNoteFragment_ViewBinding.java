/*
 * Looks up the fragment's refresh layout, list and empty-text view by id and stores them in its
 * fields. Each lookup fails with its quoted description if the view is missing or of another type.
 * No click listeners are set. unbind only nulls the three fields and throws IllegalStateException
 * if it is called a second time.
 */
package com.mh.sharedr.first.ui.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToDrNoteFragment_ViewBinding implements Unbinder {
  private ToDrNoteFragment target;

  public ToDrNoteFragment_ViewBinding(ToDrNoteFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ToDrNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.imgEmpty = null;
  }
}
