/*
 * Attaches DrInfoActivity's six view fields and back-button handler to views under the given root,
 * and detaches them once in unbind. The back view gets a debouncing listener that calls
 * onViewClicked with no arguments, matching that method's signature.
 */
package com.mh.sharedr.first.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class DrInfoActivity_ViewBinding implements Unbinder {
  private DrInfoActivity target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View imgBackView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than later.
   */
  public DrInfoActivity_ViewBinding(final DrInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'mTvDrName'", TextView.class);
    target.mTvZw = Utils.findRequiredViewAsType(source, R.id.tv_zw, "field 'mTvZw'", TextView.class);
    target.mTvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'mTvSc'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    DrInfoActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTvDrName = null;
    target.mTvZw = null;
    target.mTvSc = null;
    target.mTvIntroduce = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
