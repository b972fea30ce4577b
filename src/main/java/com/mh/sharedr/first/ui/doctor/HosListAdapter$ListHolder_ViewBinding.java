/*
 * Wires a HosListAdapter.ListHolder to five child views of one hospital row. The constructor
 * stores each looked-up, type-checked view in the holder field of the same name. unbind clears
 * them and can run only once per binding.
 */
package com.mh.sharedr.first.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class HosListAdapter$ListHolder_ViewBinding implements Unbinder {
    private HosListAdapter.ListHolder target;

    public HosListAdapter$ListHolder_ViewBinding(HosListAdapter.ListHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the row or the view has
        // the wrong type.
        target.mImgDrHead = Utils.findRequiredViewAsType(source, R.id.img_dr_head, "field 'mImgDrHead'", ImageView.class);
        target.mTvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'mTvDrName'", TextView.class);
        target.mTvDrCase = Utils.findRequiredViewAsType(source, R.id.tv_dr_case, "field 'mTvDrCase'", TextView.class);
        target.mLinDrTag = Utils.findRequiredViewAsType(source, R.id.lin_dr_tag, "field 'mLinDrTag'", LinearLayout.class);
        target.mTvDrAddress = Utils.findRequiredViewAsType(source, R.id.tv_dr_address, "field 'mTvDrAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        HosListAdapter.ListHolder target = this.target;
        // A second unbind call throws here, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgDrHead = null;
        target.mTvDrName = null;
        target.mTvDrCase = null;
        target.mLinDrTag = null;
        target.mTvDrAddress = null;
    }
}
