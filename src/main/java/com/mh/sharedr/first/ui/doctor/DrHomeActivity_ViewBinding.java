/*
 * Connects DrHomeActivity's annotated fields and click handler to views under the given root. The
 * constructor finds each required view and casts it into the activity's field, and for the back,
 * share and chat views it installs a debouncing listener that forwards to onViewClicked. unbind
 * reverses this exactly once, nulling the fields and removing the listeners.
 */
package com.mh.sharedr.first.ui.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private DrHomeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View imgBackView;

  private View imgShareView;

  private View goChatView;

  public DrHomeActivity_ViewBinding(final DrHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method for that failure message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerviewPro = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerviewPro'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_chat, "field 'mTvGoChat' and method 'onViewClicked'");
    target.mTvGoChat = Utils.castView(view, R.id.tv_go_chat, "field 'mTvGoChat'", TextView.class);
    goChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DrHomeActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mImgShare = null;
    target.mTvTitle = null;
    target.mRecyclerviewPro = null;
    target.mTvGoChat = null;
    target.mSmartRefresh = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    goChatView.setOnClickListener(null);
    goChatView = null;
  }
}
