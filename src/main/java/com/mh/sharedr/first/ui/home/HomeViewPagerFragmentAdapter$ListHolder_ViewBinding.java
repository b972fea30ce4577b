/*
 * Binds a doctor list holder's four child views, looked up by id from the item view, and clears
 * them again on unbind.
 */
package com.mh.sharedr.first.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class HomeViewPagerFragmentAdapter$ListHolder_ViewBinding implements Unbinder {
  private HomeViewPagerFragmentAdapter.ListHolder target;

  public HomeViewPagerFragmentAdapter$ListHolder_ViewBinding(HomeViewPagerFragmentAdapter.ListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or the view is of a
    // different type; the string is used in that error message.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCaseNum = Utils.findRequiredViewAsType(source, R.id.tv_case_num, "field 'mTvCaseNum'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.lin_add_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeViewPagerFragmentAdapter.ListHolder target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHead = null;
    target.mTvName = null;
    target.mTvCaseNum = null;
    target.mLinearLayout = null;
  }
}
