/*
 * Fills a list row's holder with its image, name, order-count and price views, found by id in the
 * row's view, and clears those fields on unbind.
 */
package com.mh.sharedr.first.ui.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class DrViewPagerFragmentAdapter$ListHolder_ViewBinding implements Unbinder {
  private DrViewPagerFragmentAdapter.ListHolder target;

  public DrViewPagerFragmentAdapter$ListHolder_ViewBinding(DrViewPagerFragmentAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Each id must be present in the row layout, or binding fails with the quoted field name in
    // the error.
    target.mImgPro = Utils.findRequiredViewAsType(source, R.id.img_pro, "field 'mImgPro'", ImageView.class);
    target.mTvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'mTvProName'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvProMoney = Utils.findRequiredViewAsType(source, R.id.tv_pro_money, "field 'mTvProMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    DrViewPagerFragmentAdapter.ListHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPro = null;
    target.mTvProName = null;
    target.mTvOrderNum = null;
    target.mTvProMoney = null;
  }
}
