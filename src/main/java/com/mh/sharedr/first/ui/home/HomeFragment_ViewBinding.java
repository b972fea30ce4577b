/*
 * Binds the six view fields of HomeFragment marked with @BindView: the constructor looks each one
 * up by id in the given root view, as a required view cast to its declared type, and stores it
 * into the fragment. unbind clears the same fields and drops the fragment reference.
 */
package com.mh.sharedr.first.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecycview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecycview'", RecyclerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fram_replase, "field 'mFrameLayout'", FrameLayout.class);
    target.mTvLOcation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLOcation'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mReParent = Utils.findRequiredViewAsType(source, R.id.re_parent, "field 'mReParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecycview = null;
    target.mFrameLayout = null;
    target.mTvLOcation = null;
    target.mTvSearch = null;
    target.mReParent = null;
  }
}
