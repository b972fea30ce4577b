/*
 * Fills a CreditLogAdapter.ListHoder's three text fields from its row view by id, failing if a
 * view is missing or is not a TextView. unbind nulls the fields again.
 */
package com.mh.sharedr.two.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class CreditLogAdapter$ListHoder_ViewBinding implements Unbinder {
    private CreditLogAdapter.ListHoder target;
    public CreditLogAdapter$ListHoder_ViewBinding(CreditLogAdapter.ListHoder target, View source) {
        this.target = target;

        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDa = Utils.findRequiredViewAsType(source, R.id.tv_da, "field 'mTvDa'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditLogAdapter.ListHoder target = this.target;
        // target is cleared on the first call, so a repeated unbind is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNum = null;
        target.mTvTitle = null;
        target.mTvDa = null;
    }
}
