/*
 * Connects MinCollectActivity's title, back button and container fields to views in its layout,
 * routes back-button clicks to onViewClicked, and undoes all of this on unbind. Each lookup throws
 * when an id is missing or the view type differs.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinCollectActivity_ViewBinding implements Unbinder {
  private MinCollectActivity target;

  private View viewImgBack;

  public MinCollectActivity_ViewBinding(final MinCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the target's fields are set to null.
    viewImgBack = view;
    // The debouncing listener filters rapid repeat taps, so one double tap does not finish the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mFramReplase = Utils.findRequiredViewAsType(source, R.id.fram_replase, "field 'mFramReplase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MinCollectActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mFramReplase = null;

    // Removing the listener drops the anonymous class, which holds the activity through the final
    // target parameter.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
