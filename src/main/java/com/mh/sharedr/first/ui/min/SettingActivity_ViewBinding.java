/*
 * Binds SettingActivity's fifteen view fields by id and gives nine of the views a debounced
 * listener that forwards to onViewClicked(View), which switches on the view's id. Each clickable
 * view is also kept in a field of its own, so unbind can null the activity's fields first and
 * still remove the listeners afterwards. A second unbind throws.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private SettingActivity target;

  /**
   * These nine plain View references outlive the activity's typed fields during unbind, so
   * listeners can still be removed after those fields are nulled.
   */
  private View imgBackView;

  private View changeUserView;

  private View changeCacheView;

  private View changePhoneView;

  private View changeDealView;

  private View changeUpdateView;

  private View changeKfView;

  private View sureView;

  private View aboutUsView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before its listener is attached.
    View view;
    // Views without a click handler are looked up and cast in one step; a missing id or wrong type
    // throws with the quoted field description.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops repeated taps until the first is handled. This prevents logout or
    // startActivity from running twice from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every clickable view forwards itself as v, so the one shared onViewClicked can tell the rows
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_change_user, "field 'mTvChangeUser' and method 'onViewClicked'");
    target.mTvChangeUser = Utils.castView(view, R.id.tv_change_user, "field 'mTvChangeUser'", TextView.class);
    changeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields take no listener and no View field of their own.
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_change_phone, "field 'mLinChangePhone' and method 'onViewClicked'");
    target.mLinChangePhone = Utils.castView(view, R.id.lin_change_phone, "field 'mLinChangePhone'", LinearLayout.class);
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_change_cache, "field 'mLinChangeCache' and method 'onViewClicked'");
    target.mLinChangeCache = Utils.castView(view, R.id.lin_change_cache, "field 'mLinChangeCache'", LinearLayout.class);
    changeCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_deal, "field 'mTvChangeDeal' and method 'onViewClicked'");
    target.mTvChangeDeal = Utils.castView(view, R.id.tv_change_deal, "field 'mTvChangeDeal'", TextView.class);
    changeDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    // This row gets a listener like the others because onViewClicked lists its id.
    view = Utils.findRequiredView(source, R.id.lin_change_update, "field 'mLinChangeUpdate' and method 'onViewClicked'");
    target.mLinChangeUpdate = Utils.castView(view, R.id.lin_change_update, "field 'mLinChangeUpdate'", LinearLayout.class);
    changeUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'mTvKf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_change_kf, "field 'mLinChangeKf' and method 'onViewClicked'");
    target.mLinChangeKf = Utils.castView(view, R.id.lin_change_kf, "field 'mLinChangeKf'", LinearLayout.class);
    changeKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A tap here leads into the activity's logout chain.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'mAboutUs' and method 'onViewClicked'");
    target.mAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'mAboutUs'", TextView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the typed fields releases the views held by the activity.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTvChangeUser = null;
    target.mTvSex = null;
    target.mTvPhone = null;
    target.mLinChangePhone = null;
    target.mTvCache = null;
    target.mLinChangeCache = null;
    target.mTvChangeDeal = null;
    target.mTvUpdate = null;
    target.mLinChangeUpdate = null;
    target.mTvKf = null;
    target.mLinChangeKf = null;
    target.mTvSure = null;
    target.mAboutUs = null;

    // The listeners are removed through the kept View fields because the typed fields above are
    // already null.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    changeUserView.setOnClickListener(null);
    changeUserView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changeCacheView.setOnClickListener(null);
    changeCacheView = null;
    changeDealView.setOnClickListener(null);
    changeDealView = null;
    changeUpdateView.setOnClickListener(null);
    changeUpdateView = null;
    changeKfView.setOnClickListener(null);
    changeKfView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
