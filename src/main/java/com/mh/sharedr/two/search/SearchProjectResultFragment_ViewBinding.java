/*
 * Binds the project-search fragment's list, refresh layout and empty view by ID, and clears them
 * on unbind.
 */
package com.mh.sharedr.two.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchProjectResultFragment_ViewBinding implements Unbinder {
  private SearchProjectResultFragment target;

  /**
   * Each lookup requires the view to exist with the expected type; the field name in quotes is
   * reported if it does not.
   */
  public SearchProjectResultFragment_ViewBinding(SearchProjectResultFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target reference is cleared first, so a second call to unbind throws rather than
    // clearing the fields again.
    SearchProjectResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSmartRefresh = null;
    target.mImgEmpty = null;
  }
}
