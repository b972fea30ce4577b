/*
 * Finds DiscussWebActivity's four bound views in a source view, sends back-icon clicks to
 * onViewClicked, and undoes all of it in unbind.
 */
package com.mh.sharedr.two.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscussWebActivity_ViewBinding implements Unbinder {
  private DiscussWebActivity target;

  /**
   * Kept so unbind can remove the back icon's click listener.
   */
  private View viewImgBack;

  public DiscussWebActivity_ViewBinding(final DiscussWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks img_back. The string names the field and method
    // for that failure message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType finds the view and casts it to the given class in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'recyclview'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscussWebActivity target = this.target;
    // A repeated unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclview = null;
    target.smartRefresh = null;

    // Clearing the listener drops its reference to the activity held by the view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
