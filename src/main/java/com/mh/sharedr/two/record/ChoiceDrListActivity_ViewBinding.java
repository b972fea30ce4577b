/*
 * Finds ChoiceDrListActivity's four bound views in a source view, sends back-icon clicks to
 * onViewClicked, and clears all of it in unbind.
 */
package com.mh.sharedr.two.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChoiceDrListActivity_ViewBinding implements Unbinder {
  private ChoiceDrListActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewImgBack;

  public ChoiceDrListActivity_ViewBinding(final ChoiceDrListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id. The description string names the field
    // and method for that failure message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener runs doClick for a click and then calls target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mRecyclview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceDrListActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.etSearch = null;
    target.mRecyclview = null;
    target.mSmartRefresh = null;

    // Removing the listener drops its reference to the activity held by the view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
