/*
 * Butter Knife binding for EditNoteLaterActivity: the constructor finds each required view in
 * source, stores it in the activity's field, and routes clicks on the back, add-tag and confirm
 * views to onViewClicked. The three clickable views are also kept here, so that unbind can detach
 * their listeners after it nulls the activity's fields.
 */
package com.mh.sharedr.first.ui.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class EditNoteLaterActivity_ViewBinding implements Unbinder {
  private EditNoteLaterActivity target;

  private View imgBackView;

  private View addTagView;

  private View sureView;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all six
   * ids.
   */
  public EditNoteLaterActivity_ViewBinding(final EditNoteLaterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'mTvAddTag' and method 'onViewClicked'");
    target.mTvAddTag = Utils.castView(view, R.id.tv_add_tag, "field 'mTvAddTag'", TextView.class);
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNoteLaterActivity target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTvAddTag = null;
    target.mEtInput = null;
    target.mRecyclerview = null;
    target.mTvSure = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
