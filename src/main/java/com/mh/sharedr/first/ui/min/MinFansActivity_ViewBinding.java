package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Provides unbinding from instances of {@link MinFansActivity}
 */
public class MinFansActivity_ViewBinding implements Unbinder {
  private MinFansActivity target;

  private View clickView;

  public MinFansActivity_ViewBinding(MinFansActivity target, View rootView) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(rootView, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.reTitle = Utils.findRequiredViewAsType(rootView, R.id.re_title, "field 'reTitle'", LinearLayout.class);
    target.recyclview = Utils.findRequiredViewAsType(rootView, R.id.recyclview, "field 'recyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(rootView, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MinFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.reTitle = null;
    target.recyclview = null;
    target.mSmartRefresh = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
