/*
 * Connects UserSettingActivity's annotated fields to the views in its layout and sends clicks on
 * five of them to onViewClicked. The constructor looks each view up by id in source, failing with
 * a message naming the field when a view is missing or of the wrong type, and keeps the clickable
 * views so unbind can detach their listeners. unbind clears every field it set on the activity and
 * every listener, and may run only once, as a second call throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserSettingActivity target;

  /**
   * One reference per click target, kept so unbind can remove the listeners after clearing the
   * activity's fields.
   */
  private View viewImgBack;

  private View viewReImgSelector;

  private View viewLinSex;

  private View viewLinArea;

  private View viewTvSure;

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable views use findRequiredView then castView, so the plain View can also be kept for
    // its listener; other fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_img_selector, "field 'mReImgSelector' and method 'onViewClicked'");
    target.mReImgSelector = Utils.castView(view, R.id.re_img_selector, "field 'mReImgSelector'", LinearLayout.class);
    viewReImgSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // mTvSex and mTvArea are bound but get no click listener; only the five ids in onViewClicked's
    // OnClick list do.
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvSexEt = Utils.findRequiredViewAsType(source, R.id.tv_sex_et, "field 'mTvSexEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_sex, "field 'mLinSex' and method 'onViewClicked'");
    target.mLinSex = Utils.castView(view, R.id.lin_sex, "field 'mLinSex'", LinearLayout.class);
    viewLinSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvSexArea = Utils.findRequiredViewAsType(source, R.id.tv_sex_area, "field 'mTvSexArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_area, "field 'mLinArea' and method 'onViewClicked'");
    target.mLinArea = Utils.castView(view, R.id.lin_area, "field 'mLinArea'", LinearLayout.class);
    viewLinArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, while the rest of this method works
    // through the local copy.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mImgHeader = null;
    target.mReImgSelector = null;
    target.mEtName = null;
    target.mTvSex = null;
    target.mTvSexEt = null;
    target.mLinSex = null;
    target.mEtAge = null;
    target.mTvArea = null;
    target.mTvSexArea = null;
    target.mLinArea = null;
    target.mTvSure = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewReImgSelector.setOnClickListener(null);
    viewReImgSelector = null;
    viewLinSex.setOnClickListener(null);
    viewLinSex = null;
    viewLinArea.setOnClickListener(null);
    viewLinArea = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
