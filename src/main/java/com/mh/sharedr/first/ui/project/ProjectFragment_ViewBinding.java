/*
 * ButterKnife binding for ProjectFragment: the constructor finds the title, back and RecyclerView
 * views in source and assigns them to the fragment's fields, and unbind clears them.
 */
package com.mh.sharedr.first.ui.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class ProjectFragment_ViewBinding implements Unbinder
{
  private ProjectFragment target;

  public ProjectFragment_ViewBinding(ProjectFragment target, View source)
  {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    ProjectFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mRecyclerview = null;
  }
}
