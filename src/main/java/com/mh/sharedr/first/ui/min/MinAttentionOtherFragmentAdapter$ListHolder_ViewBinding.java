/*
 * Binds the four annotated fields of MinAttentionOtherFragmentAdapter.ListHolder to views inside
 * one inflated list row and clears them on unbind. Each ListHolder constructor binds its own row,
 * so there is one instance per holder, and the row layout must contain all four ids with matching
 * view types.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinAttentionOtherFragmentAdapter$ListHolder_ViewBinding implements Unbinder {
  private MinAttentionOtherFragmentAdapter.ListHolder target;

  public MinAttentionOtherFragmentAdapter$ListHolder_ViewBinding(MinAttentionOtherFragmentAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Views are looked up under the row view passed in, not under the whole screen.
    target.circleImg = Utils.findRequiredViewAsType(source, R.id.circle_img, "field 'circleImg'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    MinAttentionOtherFragmentAdapter.ListHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImg = null;
    target.circleName = null;
    target.circleContent = null;
    target.tvAttention = null;
  }
}
