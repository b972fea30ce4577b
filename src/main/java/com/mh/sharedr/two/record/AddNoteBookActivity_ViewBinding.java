/*
 * Connects AddNoteBookActivity's annotated fields to views in the given layout and routes clicks
 * on nine of them to onViewClicked. The constructor looks up each id and assigns the typed view to
 * the target. For a clickable view, it also keeps the view in a private field and attaches a
 * debouncing listener. unbind reverses this only once: it nulls each target field and detaches
 * each stored listener, and it throws if called again.
 */
package com.mh.sharedr.two.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class AddNoteBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private AddNoteBookActivity target;

  /**
   * Clickable views are held here so unbind can still remove their listeners after the target's
   * fields have been nulled.
   */
  private View viewImgBack;

  private View viewReSelectTime;

  private View viewTvSelectPro;

  private View viewTvSelectDr;

  private View viewTvSelectTag;

  private View viewImgFront;

  private View viewImgSide;

  private View viewImgSideFive;

  private View viewTvSure;

  public AddNoteBookActivity_ViewBinding(final AddNoteBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method from this description when
    // the id is absent from the layout. castView fails in the same way when the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before delegating, so a double tap does
    // not open a picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no click, so each is found and typed in one call and no listener is
    // stored.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select_time, "field 'mReSelectTime' and method 'onViewClicked'");
    target.mReSelectTime = Utils.castView(view, R.id.re_select_time, "field 'mReSelectTime'", RelativeLayout.class);
    viewReSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_pro, "field 'tvSelectPro' and method 'onViewClicked'");
    target.tvSelectPro = Utils.castView(view, R.id.tv_select_pro, "field 'tvSelectPro'", TextView.class);
    viewTvSelectPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_dr, "field 'tvSelectDr' and method 'onViewClicked'");
    target.tvSelectDr = Utils.castView(view, R.id.tv_select_dr, "field 'tvSelectDr'", TextView.class);
    viewTvSelectDr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_tag, "field 'tvSelectTag' and method 'onViewClicked'");
    target.tvSelectTag = Utils.castView(view, R.id.tv_select_tag, "field 'tvSelectTag'", TextView.class);
    viewTvSelectTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_front, "field 'imgFront' and method 'onViewClicked'");
    target.imgFront = Utils.castView(view, R.id.img_front, "field 'imgFront'", ImageView.class);
    viewImgFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_side, "field 'imgSide' and method 'onViewClicked'");
    target.imgSide = Utils.castView(view, R.id.img_side, "field 'imgSide'", ImageView.class);
    viewImgSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_side_five, "field 'imgSideFive' and method 'onViewClicked'");
    target.imgSideFive = Utils.castView(view, R.id.img_side_five, "field 'imgSideFive'", ImageView.class);
    viewImgSideFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A click here runs the form checks and upload in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared through target after this.target has already been
    // set to null.
    AddNoteBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvSelectTime = null;
    target.mReSelectTime = null;
    target.tvSelectPro = null;
    target.tvSelectDr = null;
    target.tvSelectTag = null;
    target.imgFront = null;
    target.imgSide = null;
    target.imgSideFive = null;
    target.tvSure = null;

    // Removing the listeners stops the views from calling back into the activity after it is
    // unbound.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewReSelectTime.setOnClickListener(null);
    viewReSelectTime = null;
    viewTvSelectPro.setOnClickListener(null);
    viewTvSelectPro = null;
    viewTvSelectDr.setOnClickListener(null);
    viewTvSelectDr = null;
    viewTvSelectTag.setOnClickListener(null);
    viewTvSelectTag = null;
    viewImgFront.setOnClickListener(null);
    viewImgFront = null;
    viewImgSide.setOnClickListener(null);
    viewImgSide = null;
    viewImgSideFive.setOnClickListener(null);
    viewImgSideFive = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
