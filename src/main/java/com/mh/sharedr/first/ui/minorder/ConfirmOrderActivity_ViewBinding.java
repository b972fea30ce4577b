/*
 * Connects ConfirmOrderActivity's annotated fields and its click handler to the inflated layout,
 * and can undo that. The constructor looks up each id in source and stores the view in the
 * matching field of target. For lin_go_prode, img_back and tv_sure_pay it also keeps the view and
 * attaches a debouncing listener that forwards to onViewClicked(View). unbind clears every field
 * and listener and may run only once.
 */
package com.mh.sharedr.first.ui.minorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View linGoProdeView;
  private View imgBackView;
  private View surePayView;

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn.
    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so the layout must hold every id bound here.
    target.mLinbe = Utils.findRequiredViewAsType(source, R.id.lin_be, "field 'mLinbe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_go_prode, "field 'mLinGoProde' and method 'onViewClicked'");
    target.mLinGoProde = Utils.castView(view, R.id.lin_go_prode, "field 'mLinGoProde'", LinearLayout.class);
    linGoProdeView = view;
    // The debouncing listener drops a second click that arrives before the main thread runs again,
    // so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, and onViewClicked switches on its id to choose the
        // action.
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
          }
        });
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.img_pro, "field 'imgPro'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'tvDrName'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_sure_pay is both stored and clickable, because onViewClicked reads its label.
    view = Utils.findRequiredView(source, R.id.tv_sure_pay, "field 'tvSurePay' and method 'onViewClicked'");
    target.tvSurePay = Utils.castView(view, R.id.tv_sure_pay, "field 'tvSurePay'", TextView.class);
    surePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
          }
        });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvBeOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_be_order_price, "field 'tvBeOrderPrice'", TextView.class);
    target.tvBeFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_be_final_price, "field 'tvBeFinalPrice'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.tvRefundReson = Utils.findRequiredViewAsType(source, R.id.tv_refund_reson, "field 'tvRefundReson'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    target.mLinbe = null;
    target.mLinGoProde = null;
    target.mTvTitle = null;
    target.imgBack = null;
    target.imgPro = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvDrName = null;
    target.tvOrderPrice = null;
    target.tvFinalPrice = null;
    target.tvPhone = null;
    target.tvSurePay = null;
    target.tvOrderTime = null;
    target.tvOrderAddress = null;
    target.tvOrderCode = null;
    target.tvBeOrderPrice = null;
    target.tvBeFinalPrice = null;
    target.tvRefundTime = null;
    target.tvRefundReson = null;

    // Removing the listeners stops these views from keeping a reference to target once the
    // activity is gone.
    linGoProdeView.setOnClickListener(null);
    linGoProdeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    surePayView.setOnClickListener(null);
    surePayView = null;
  }
}
