/*
 * Binds SearchKnowledgeActivity's back image, search field and fragment frame, and routes clicks
 * on the back image to onViewClicked through a debouncing listener. The back view is kept so
 * unbind can remove its listener after nulling the fields. A second unbind throws.
 */
package com.mh.sharedr.two.knowledge;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class SearchKnowledgeActivity_ViewBinding implements Unbinder {
  private SearchKnowledgeActivity target;

  private View imgBackView;

  public SearchKnowledgeActivity_ViewBinding(final SearchKnowledgeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This onViewClicked takes no view argument, unlike KnowledgeActivity's, since only one id
        // is bound to it.
        target.onViewClicked();
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.framReplase = Utils.findRequiredViewAsType(source, R.id.fram_replase, "field 'framReplase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchKnowledgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mEtSearch = null;
    target.framReplase = null;

    // The listener captures target, so removing it drops the last link from the view back to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
