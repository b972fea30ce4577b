/*
 * Wires DoctorFragment's fields to views looked up by id in the given root and cast to each
 * field's type. Clicks on the three filter check boxes are routed to onViewClicked. Those three
 * views are also kept here so unbind can remove their listeners. unbind sets every field to null
 * and may run once, since a second call throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.doctor;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorFragment_ViewBinding implements Unbinder {
  private DoctorFragment target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View projectView;
  private View areaView;
  private View sortView;

  public DoctorFragment_ViewBinding(final DoctorFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // One local variable is reused for each clickable view while it is cast into its field, stored
    // and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ch_project, "field 'mChProject' and method 'onViewClicked'");
    target.mChProject = Utils.castView(view, R.id.ch_project, "field 'mChProject'", CheckBox.class);
    projectView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_area, "field 'mChArea' and method 'onViewClicked'");
    target.mChArea = Utils.castView(view, R.id.ch_area, "field 'mChArea'", CheckBox.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_zh, "field 'mChZh' and method 'onViewClicked'");
    target.mChZh = Utils.castView(view, R.id.ch_zh, "field 'mChZh'", CheckBox.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRaGroup = Utils.findRequiredViewAsType(source, R.id.ra_group, "field 'mRaGroup'", RadioGroup.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
    target.mBackGround = Utils.findRequiredView(source, R.id.back_ground, "field 'mBackGround'");
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", LinearLayout.class);
    target.mHotRecyclview = Utils.findRequiredViewAsType(source, R.id.hot_recyclview, "field 'mHotRecyclview'", RecyclerView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DoctorFragment target = this.target;
    // Clearing target before the fields are reset is what makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mChProject = null;
    target.mChArea = null;
    target.mChZh = null;
    target.mRaGroup = null;
    target.mSmartRefresh = null;
    target.mRecyclview = null;
    target.mBackGround = null;
    target.reTitle = null;
    target.mHotRecyclview = null;
    target.mAppBar = null;

    // Removing the listeners stops clicks from reaching the fragment after its fields have been
    // set to null.
    projectView.setOnClickListener(null);
    projectView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
