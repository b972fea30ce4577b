/*
 * Binds the five views of one message row to a ListHolder's fields. All of them are display-only,
 * so there are no listeners to keep. unbind just nulls the fields and throws if it is called
 * again.
 */
package com.mh.sharedr.first.ui.min;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mh.sharedr.R;

public class MinMessageAdapter$ListHolder_ViewBinding implements Unbinder {
    private MinMessageAdapter.ListHolder target;

    public MinMessageAdapter$ListHolder_ViewBinding(MinMessageAdapter.ListHolder target, View source) {
        this.target = target;

        // Each ID must exist in the row view passed as source; a missing ID or a view of the wrong
        // class throws here.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
        target.modifyTime = Utils.findRequiredViewAsType(source, R.id.modify_time, "field 'modifyTime'", TextView.class);
        target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the holder reachable after the field is cleared, so the row's views
        // can still be nulled below.
        MinMessageAdapter.ListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.imgDot = null;
        target.msgTitle = null;
        target.modifyTime = null;
        target.msgContent = null;
    }
}
