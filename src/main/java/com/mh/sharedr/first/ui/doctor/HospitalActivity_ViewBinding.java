/*
 * Connects HospitalActivity's view fields to the views in its layout. Clicks on the back button
 * and the three filter checkboxes go to the activity's onViewClicked(View). The constructor looks
 * up each id in the source view, casts it to the field's type, and keeps the clickable views so
 * unbind can later remove their listeners. unbind clears every field and listener once, and a
 * second call throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HospitalActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private HospitalActivity target;

  /**
   * The clickable views are kept only so their listeners can be removed in unbind.
   */
  private View imgBackView;

  private View chProjectView;

  private View chAreaView;

  private View chZhView;

  public HospitalActivity_ViewBinding(final HospitalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a second click that comes before the main thread re-enables
    // clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share one handler, which tells them apart by the View passed
        // in.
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
    view = Utils.findRequiredView(source, R.id.ch_area, "field 'mChArea' and method 'onViewClicked'");
    target.mChArea = Utils.castView(view, R.id.ch_area, "field 'mChArea'", CheckBox.class);
    chAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_zh, "field 'mChZh' and method 'onViewClicked'");
    target.mChZh = Utils.castView(view, R.id.ch_zh, "field 'mChZh'", CheckBox.class);
    chZhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handlers, so only the field is filled, with a type check.
    target.mRaGroup = Utils.findRequiredViewAsType(source, R.id.ra_group, "field 'mRaGroup'", RadioGroup.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
    // mBackGround is bound as a plain View, with no cast.
    target.mBackGround = Utils.findRequiredView(source, R.id.back_ground, "field 'mBackGround'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    HospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mChProject = null;
    target.mChArea = null;
    target.mChZh = null;
    target.mRaGroup = null;
    target.mSmartRefresh = null;
    target.mRecyclview = null;
    target.mBackGround = null;
    target.mTitle = null;
    target.mEtSearch = null;

    // Removing the listeners drops the anonymous listeners' hold on target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    chProjectView.setOnClickListener(null);
    chProjectView = null;
    chAreaView.setOnClickListener(null);
    chAreaView = null;
    chZhView.setOnClickListener(null);
    chZhView = null;
  }
}
