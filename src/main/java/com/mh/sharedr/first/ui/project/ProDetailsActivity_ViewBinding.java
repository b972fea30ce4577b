/*
 * Connects ProDetailsActivity to its layout. The constructor looks up each required view in
 * source, casts it, and stores it in the matching activity field. For the eight clickable views it
 * also keeps the view and attaches a debouncing listener that forwards to onViewClicked. unbind
 * reverses all of this: it nulls the activity fields, removes those listeners, and clears target
 * so that a second call throws.
 */
package com.mh.sharedr.first.ui.project;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.mh.sharedr.first.widget.ObservableScrollView;
import com.youth.banner.Banner;

/**
 * A non-null target means the bindings are live; unbind sets it to null.
 */
public class ProDetailsActivity_ViewBinding implements Unbinder {
  private ProDetailsActivity target;

  /**
   * Each clickable view is kept here so unbind can remove the listener from the same instance that
   * received it.
   */
  private View viewImgBack;

  private View viewTvCollect;

  private View viewTvBug;

  private View viewReGo;

  private View viewImgShare;

  private View viewLinDrHome;

  private View viewTvCall;

  private View viewTvMessage;

  /**
   * A view that is missing from source, or of the wrong type, raises an error; the description
   * string names the field, and the method if any, in that error.
   */
  public ProDetailsActivity_ViewBinding(final ProDetailsActivity target, View source) {
    this.target = target;

    // A temporary reused for each clickable view, so the same instance is cast, stored and given a
    // listener.
    View view;
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollview'", ObservableScrollView.class);
    target.mTvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'mTvProName'", TextView.class);
    target.mTvProPrice = Utils.findRequiredViewAsType(source, R.id.tv_pro_price, "field 'mTvProPrice'", TextView.class);
    target.mTvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'mTvDrName'", TextView.class);
    // A clickable view is first found untyped and then cast, so the one View object serves both as
    // the field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click has been re-enabled on the main thread, which guards against quick double
    // taps such as a repeated buy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked, which picks its action from v's id.
        target.onViewClicked(v);
      }
    });
    target.mImgDrHead = Utils.findRequiredViewAsType(source, R.id.img_dr_head, "field 'mImgDrHead'", ImageView.class);
    target.mTvReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_count, "field 'mTvReserveCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bug, "field 'mTvBug' and method 'onViewClicked'");
    target.mTvBug = Utils.castView(view, R.id.tv_bug, "field 'mTvBug'", TextView.class);
    viewTvBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvCase = Utils.findRequiredViewAsType(source, R.id.tv_case, "field 'tvCase'", TextView.class);
    target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.mTvReservePrice = Utils.findRequiredViewAsType(source, R.id.tv_reserve_price, "field 'mTvReservePrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_go, "field 'mReGo' and method 'onViewClicked'");
    target.mReGo = Utils.castView(view, R.id.re_go, "field 'mReGo'", RelativeLayout.class);
    viewReGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinAlpha = Utils.findRequiredViewAsType(source, R.id.lin_alpha, "field 'mLinAlpha'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoDrPro = Utils.findRequiredViewAsType(source, R.id.tv_go_dr_pro, "field 'tvGoDrPro'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.lin_dr_home, "field 'linDrHome' and method 'onViewClicked'");
    target.linDrHome = Utils.castView(view, R.id.lin_dr_home, "field 'linDrHome'", LinearLayout.class);
    viewLinDrHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProDetailsActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so the bindings count as cleared from this
    // point on.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.mScrollview = null;
    target.mTvProName = null;
    target.mTvProPrice = null;
    target.mTvDrName = null;
    target.mImgBack = null;
    target.mImgDrHead = null;
    target.mTvReserveCount = null;
    target.mTvCollect = null;
    target.mTvBug = null;
    target.banner = null;
    target.tvAllNum = null;
    target.tvCase = null;
    target.tvConsult = null;
    target.tvOrderNum = null;
    target.mTvReservePrice = null;
    target.mTvBalance = null;
    target.mReGo = null;
    target.mLinAlpha = null;
    target.mTvTitle = null;
    target.mImgShare = null;
    target.tvGoDrPro = null;
    target.mWebview = null;
    target.linDrHome = null;
    target.tvCall = null;
    target.tvMessage = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvBug.setOnClickListener(null);
    viewTvBug = null;
    viewReGo.setOnClickListener(null);
    viewReGo = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewLinDrHome.setOnClickListener(null);
    viewLinDrHome = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
  }
}
