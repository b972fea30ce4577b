/*
 * ButterKnife binding for EditNoteBeforeActivity: it fills the title, back, three photo and
 * confirm fields from the source view and routes clicks on the three photos and the confirm button
 * to onViewClicked. References to the four clickable views are kept so unbind can detach their
 * listeners before clearing every field.
 */
package com.mh.sharedr.first.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class EditNoteBeforeActivity_ViewBinding
        implements Unbinder
{
    private EditNoteBeforeActivity target;
    private View imgFrontView;
    private View imgSideView;
    private View imgSideFiveView;
    private View tvSureView;

    /**
     * Each required lookup throws with the given description if its id is missing, so the layout
     * must contain all six ids.
     */
    public EditNoteBeforeActivity_ViewBinding(final EditNoteBeforeActivity target, View source)
    {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.img_front, "field 'imgFront' and method 'onViewClicked'");
        target.imgFront = Utils.castView(view, R.id.img_front, "field 'imgFront'", ImageView.class);
        this.imgFrontView = view;
        // Clicks pass through ButterKnife's DebouncingOnClickListener into the single
        // onViewClicked switch, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_side, "field 'imgSide' and method 'onViewClicked'");
        target.imgSide = Utils.castView(view, R.id.img_side, "field 'imgSide'", ImageView.class);
        this.imgSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_side_five, "field 'imgSideFive' and method 'onViewClicked'");
        target.imgSideFive = Utils.castView(view, R.id.img_side_five, "field 'imgSideFive'", ImageView.class);
        this.imgSideFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        // source is reused to hold the confirm button, so this must stay the last lookup made from
        // the root view.
        source = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        this.tvSureView = source;
        source.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind()
    {
        EditNoteBeforeActivity target = this.target;
        // Unbinding twice throws, because target is cleared by the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTitle = null;
        target.mImgBack = null;
        target.imgFront = null;
        target.imgSide = null;
        target.imgSideFive = null;
        target.tvSure = null;
        // Removing the stored listeners stops the views from calling into the activity after
        // unbinding.
        this.imgFrontView.setOnClickListener(null);
        this.imgFrontView = null;
        this.imgSideView.setOnClickListener(null);
        this.imgSideView = null;
        this.imgSideFiveView.setOnClickListener(null);
        this.imgSideFiveView = null;
        this.tvSureView.setOnClickListener(null);
        this.tvSureView = null;
    }
}
