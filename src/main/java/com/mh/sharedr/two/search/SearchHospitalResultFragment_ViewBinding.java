/*
 * Fills SearchHospitalResultFragment's refresh layout and list fields from the inflated layout and
 * nulls them in unbind; no click listeners are bound.
 */
package com.mh.sharedr.two.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchHospitalResultFragment_ViewBinding implements Unbinder {
  private SearchHospitalResultFragment target;

  public SearchHospitalResultFragment_ViewBinding(SearchHospitalResultFragment target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw with the quoted field description.
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchHospitalResultFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclview = null;
  }
}
