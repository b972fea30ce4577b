/*
 * Binds the fragment's three view fields to their views in the inflated layout by ID, and clears
 * them again on unbind.
 */
package com.mh.sharedr.two.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchKnowledgeResultFragment_ViewBinding implements Unbinder {
  private SearchKnowledgeResultFragment target;

  /**
   * Each lookup requires the view to exist with the given ID and type; the description string
   * names the field in the error raised when one does not.
   */
  public SearchKnowledgeResultFragment_ViewBinding(SearchKnowledgeResultFragment target,
      View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind call finds null and
    // throws instead of running twice.
    SearchKnowledgeResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclerview = null;
    target.mImgEmpty = null;
  }
}
