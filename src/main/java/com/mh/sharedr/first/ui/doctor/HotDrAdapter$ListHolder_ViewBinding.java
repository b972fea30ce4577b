/*
 * Fills the four view fields of HotDrAdapter.ListHolder from an item view, throwing if any id is
 * missing or has the wrong type. No click listeners are attached, so unbind only nulls the fields,
 * and a second unbind throws IllegalStateException.
 */
package com.mh.sharedr.first.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class HotDrAdapter$ListHolder_ViewBinding implements Unbinder {
  private HotDrAdapter.ListHolder target;

  /**
   * ButterKnife.bind in the ListHolder constructor reaches this, once for each inflated row.
   */
  public HotDrAdapter$ListHolder_ViewBinding(HotDrAdapter.ListHolder target, View source) {
    this.target = target;

    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCaseNum = Utils.findRequiredViewAsType(source, R.id.tv_case_num, "field 'mTvCaseNum'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.lin_add_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotDrAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.mTvName = null;
    target.mTvCaseNum = null;
    target.mLinearLayout = null;
  }
}
