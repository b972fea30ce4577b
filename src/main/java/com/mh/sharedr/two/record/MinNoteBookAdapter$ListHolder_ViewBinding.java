/*
 * Looks up the three views of a notebook grid cell inside source and stores them in a
 * MinNoteBookAdapter.ListHolder, then clears those fields again on unbind. Each ListHolder
 * constructor creates one of these through ButterKnife.bind.
 */
package com.mh.sharedr.two.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinNoteBookAdapter$ListHolder_ViewBinding implements Unbinder {
  private MinNoteBookAdapter.ListHolder target;

  @UiThread
  public MinNoteBookAdapter$ListHolder_ViewBinding(MinNoteBookAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Each lookup must succeed, so the item layout that ListHolder is built from needs all three
    // ids with these types.
    target.tvNameTime = Utils.findRequiredViewAsType(source, R.id.tv_name_time, "field 'tvNameTime'", TextView.class);
    target.tvNoteNum = Utils.findRequiredViewAsType(source, R.id.tv_note_num, "field 'tvNoteNum'", TextView.class);
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.img_pro, "field 'imgPro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinNoteBookAdapter.ListHolder target = this.target;
    // unbind can be called only once: the first call sets target to null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameTime = null;
    target.tvNoteNum = null;
    target.imgPro = null;
  }
}
