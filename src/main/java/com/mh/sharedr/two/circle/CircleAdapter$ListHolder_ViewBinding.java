/*
 * Binds the four views of a circle row in CircleAdapter.ListHolder and clears them again on
 * unbind. Every view is required, so binding a view without these ids throws. This is why
 * ListHolder binds only rows inflated from circle_item.
 */
package com.mh.sharedr.two.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class CircleAdapter$ListHolder_ViewBinding implements Unbinder {
  private CircleAdapter.ListHolder target;

  public CircleAdapter$ListHolder_ViewBinding(CircleAdapter.ListHolder target, View source) {
    this.target = target;

    target.circleImg = Utils.findRequiredViewAsType(source, R.id.circle_img, "field 'circleImg'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleAdapter.ListHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImg = null;
    target.circleName = null;
    target.circleContent = null;
    target.tvAttention = null;
  }
}
