/*
 * Connects MinNoteBookActivity's view fields to the views with matching ids inside source, and
 * wires the back and add-notebook views to the activity's onViewClicked. The constructor fills
 * every field and keeps references to the two clickable views. unbind clears the fields, detaches
 * those listeners, and works only once per binding.
 */
package com.mh.sharedr.two.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MinNoteBookActivity_ViewBinding implements Unbinder {
  private MinNoteBookActivity target;

  private View imgBackView;

  private View addNoteBookView;

  @UiThread
  public MinNoteBookActivity_ViewBinding(final MinNoteBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has the wrong type, so the layout must
    // contain each of these views.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coording_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so that unbind can remove the listener after the target's field has been set to null.
    imgBackView = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores further clicks until that
    // one has been handled, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_notebook, "field 'tvAddNoteBook' and method 'onViewClicked'");
    target.tvAddNoteBook = Utils.castView(view, R.id.tv_add_notebook, "field 'tvAddNoteBook'", TextView.class);
    addNoteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinNoteBookActivity target = this.target;
    // A second call throws instead of silently succeeding, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvAddNoteBook = null;
    target.tvToast = null;
    target.mRecyclerview = null;
    target.mSmartRefresh = null;

    // Removing the listeners releases the anonymous classes that still reference the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    addNoteBookView.setOnClickListener(null);
    addNoteBookView = null;
  }
}
