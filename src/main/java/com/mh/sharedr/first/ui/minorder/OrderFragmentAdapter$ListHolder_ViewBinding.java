/*
 * Wires the six views of an order list row into a ListHolder and later detaches them. The
 * constructor looks up each view by id under the row's root and stores it in the matching holder
 * field. It fails at that point if a view is missing or has the wrong type. unbind clears the
 * fields so the holder no longer references the row's views.
 */
package com.mh.sharedr.first.ui.minorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class OrderFragmentAdapter$ListHolder_ViewBinding implements Unbinder {
  private OrderFragmentAdapter.ListHolder target;

  public OrderFragmentAdapter$ListHolder_ViewBinding(OrderFragmentAdapter.ListHolder target,
      View source) {
    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.imgOrderPro = Utils.findRequiredViewAsType(source, R.id.img_order_pro, "field 'imgOrderPro'", ImageView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderSure = Utils.findRequiredViewAsType(source, R.id.tv_order_sure, "field 'tvOrderSure'", TextView.class);
    target.reOrderRemove = Utils.findRequiredViewAsType(source, R.id.re_order_remove, "field 'reOrderRemove'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragmentAdapter.ListHolder target = this.target;
    // A second unbind is rejected, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.imgOrderPro = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvOrderSure = null;
    target.reOrderRemove = null;
  }
}
