/*
 * Connects ProjectCooActivity's layout views to its fields and sends taps on the back image and
 * the project checkbox to onViewClicked. The constructor looks up each id under source and fails
 * if one is missing. unbind then clears the fields and listeners, and it may run only once per
 * binding.
 */
package com.mh.sharedr.first.ui.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ProjectCooActivity's views and its two click handlers (written by hand in the form of the
 * generated bindings).
 */
public class ProjectCooActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. unbind sets it to null, and that null is how a
   * second call is detected.
   */
  private ProjectCooActivity target;

  /**
   * Kept only so unbind can remove the click listener set here; chProjectView has the same role.
   */
  private View imgBackView;

  private View chProjectView;

  public ProjectCooActivity_ViewBinding(final ProjectCooActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable has run, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the clicked view, so the single onViewClicked receives either the
        // back image or the checkbox.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_project, "field 'mChProject' and method 'onViewClicked'");
    target.mChProject = Utils.castView(view, R.id.ch_project, "field 'mChProject'", CheckBox.class);
    chProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mReTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'mReTitle'", LinearLayout.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvRecovery = Utils.findRequiredViewAsType(source, R.id.tv_recovery, "field 'mTvRecovery'", TextView.class);
    target.mTvTreatTimes = Utils.findRequiredViewAsType(source, R.id.tv_treat_times, "field 'mTvTreatTimes'", TextView.class);
    target.mTvTreatType = Utils.findRequiredViewAsType(source, R.id.tv_treat_type, "field 'mTvTreatType'", TextView.class);
    target.mTvPriceArea = Utils.findRequiredViewAsType(source, R.id.tv_price_area, "field 'mTvPriceArea'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
    // Bound as a plain View, so there is no cast and no type check for this id.
    target.mBackGround = Utils.findRequiredView(source, R.id.back_ground, "field 'mBackGround'");
  }

  @Override
  public void unbind() {
    ProjectCooActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mChProject = null;
    target.mTvTitle = null;
    target.mReTitle = null;
    target.mTvIntro = null;
    target.mTvRecovery = null;
    target.mTvTreatTimes = null;
    target.mTvTreatType = null;
    target.mTvPriceArea = null;
    target.mSmartRefresh = null;
    target.mRecyclview = null;
    target.mBackGround = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    chProjectView.setOnClickListener(null);
    chProjectView = null;
  }
}
