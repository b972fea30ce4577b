/*
 * Wires a DrListAdapter.ListHolder to the child views of one doctor row, and later releases them.
 * The constructor looks up each of the seven views by resource id inside the row view and stores
 * it, cast to the expected type, in the holder field of the same name. unbind clears those fields
 * and the stored target, and it can succeed only once per binding.
 */
package com.mh.sharedr.first.ui.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class DrListAdapter$ListHolder_ViewBinding implements Unbinder {
    private DrListAdapter.ListHolder target;

    /**
     * Each lookup throws an exception naming the field if the row has no view with that id or the
     * view has another type. The row layout must therefore hold all seven ids.
     */
    public DrListAdapter$ListHolder_ViewBinding(DrListAdapter.ListHolder target, View source) {
        this.target = target;

        target.mImgDrHead = Utils.findRequiredViewAsType(source, R.id.img_dr_head, "field 'mImgDrHead'", ImageView.class);
        target.mTvDrName = Utils.findRequiredViewAsType(source, R.id.tv_dr_name, "field 'mTvDrName'", TextView.class);
        target.mTvDrCase = Utils.findRequiredViewAsType(source, R.id.tv_dr_case, "field 'mTvDrCase'", TextView.class);
        target.mTvDrOrder = Utils.findRequiredViewAsType(source, R.id.tv_dr_order, "field 'mTvDrOrder'", TextView.class);
        target.mLinDrTag = Utils.findRequiredViewAsType(source, R.id.lin_dr_tag, "field 'mLinDrTag'", LinearLayout.class);
        target.mTvDrAddress = Utils.findRequiredViewAsType(source, R.id.tv_dr_address, "field 'mTvDrAddress'", TextView.class);
        target.mImgTj = Utils.findRequiredViewAsType(source, R.id.img_tj, "field 'mImgTj'", ImageView.class);
    }

    @Override
    public void unbind() {
        DrListAdapter.ListHolder target = this.target;
        // A second unbind call throws here, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgDrHead = null;
        target.mTvDrName = null;
        target.mTvDrCase = null;
        target.mTvDrOrder = null;
        target.mLinDrTag = null;
        target.mTvDrAddress = null;
        target.mImgTj = null;
    }
}
