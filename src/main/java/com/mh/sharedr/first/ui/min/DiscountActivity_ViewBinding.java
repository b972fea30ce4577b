/*
 * Connects a DiscountActivity to its layout. The constructor finds each bound view by id, stores
 * it in the activity's fields and routes clicks on the back image to onViewClicked. unbind drops
 * those references and the click listener and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.mh.sharedr.first.ui.min;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Provides unbinding from instances of {@link DiscountActivity}
 */
public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  /**
   * Kept so that unbind can remove the listener it set on the back image.
   */
  private View clickView;

  public DiscountActivity_ViewBinding(DiscountActivity target, View rootView) {
    this.target = target;

    View view;
    // Looked up once with findRequiredView because the same view serves both the mImgBack field
    // and the click handler. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(rootView, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    clickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another one,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclview = Utils.findRequiredViewAsType(rootView, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(rootView, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(rootView, R.id.img_empty, "field 'mImgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRecyclview = null;
    target.mSmartRefresh = null;
    target.mImgEmpty = null;

    // The listener is removed so the back image no longer holds the activity through it.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
