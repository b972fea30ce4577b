/*
 * Fills SearchDrResultFragment's three annotated view fields from the inflated layout and nulls
 * them again in unbind. No click listeners are bound here, so unbind only clears fields.
 */
package com.mh.sharedr.two.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDrResultFragment_ViewBinding implements Unbinder {
  private SearchDrResultFragment target;

  public SearchDrResultFragment_ViewBinding(SearchDrResultFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the layout or
    // the view is not of the given class.
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDrResultFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRecyclerView = null;
    target.mSmartRefresh = null;
    target.mImgEmpty = null;
  }
}
