/*
 * Connects AddNoteLaterActivity's annotated fields to the views in its layout, and sends clicks on
 * the back, confirm and date views to its onViewClicked. The constructor does the lookups and
 * fails if a required id is missing or has the wrong view type. It also keeps each clickable view
 * so that unbind can remove its listener. unbind clears the activity's view fields and listeners
 * and can run only once.
 */
package com.mh.sharedr.two.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class AddNoteLaterActivity_ViewBinding implements Unbinder {
  private AddNoteLaterActivity target;

  private View imgBackView;

  private View tvSureView;

  private View tvTimeView;

  /**
   * Each click listener is debounced, so taps that follow the first in quick succession are
   * dropped and do not reach onViewClicked again.
   */
  public AddNoteLaterActivity_ViewBinding(final AddNoteLaterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNoteLaterActivity target = this.target;
    // target is set to null before anything else is cleared, so a second unbind call fails here
    // and does not touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mEtInput = null;
    target.mRecyclerview = null;
    target.mTvSure = null;
    target.mTvTime = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
