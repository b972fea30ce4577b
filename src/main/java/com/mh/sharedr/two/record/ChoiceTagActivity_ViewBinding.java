/*
 * Finds ChoiceTagActivity's five bound views in a source view and sends clicks on the back icon
 * and the confirm text to onViewClicked(View), which switches on the view id. unbind clears the
 * fields and both listeners.
 */
package com.mh.sharedr.two.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;
import com.mh.sharedr.first.widget.flowlayout.TagFlowLayout;

public class ChoiceTagActivity_ViewBinding implements Unbinder {
  private ChoiceTagActivity target;

  /**
   * Both clickable views are kept so unbind can remove the listeners that were set on them.
   */
  private View viewImgBack;

  private View viewTvSure;

  public ChoiceTagActivity_ViewBinding(final ChoiceTagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and its message names the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can tell back from confirm by id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The confirm text gets the same debounced click handling as the back icon.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hotTagflowlayout = Utils.findRequiredViewAsType(source, R.id.hot_tagflowlayout, "field 'hotTagflowlayout'", TagFlowLayout.class);
    target.allTagflowlayout = Utils.findRequiredViewAsType(source, R.id.all_tagflowlayout, "field 'allTagflowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceTagActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.mTvSure = null;
    target.hotTagflowlayout = null;
    target.allTagflowlayout = null;

    // Removing both listeners drops the references they hold to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
