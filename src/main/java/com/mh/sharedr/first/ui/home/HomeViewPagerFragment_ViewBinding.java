/*
 * Binds HomeViewPagerFragment's RecyclerView and SmartRefreshLayout by id from its view and nulls
 * both fields on unbind.
 */
package com.mh.sharedr.first.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeViewPagerFragment_ViewBinding implements Unbinder {
  private HomeViewPagerFragment target;

  public HomeViewPagerFragment_ViewBinding(HomeViewPagerFragment target, View source) {
    this.target = target;

    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeViewPagerFragment target = this.target;
    // Calling unbind a second time throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRecyclerView = null;
    target.mSmartRefresh = null;
  }
}
