/*
 * Builds the loading dialog that BaseSubscriber shows for each request.
 */
package com.hk.syvevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hk.syvevia.R;

public class DialogUtils {

    /**
     * A floating dialog showing only the progress spinner (R.layout.waiting_dialog, id pro_bar).
     * The caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.waiting_dialog, null);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        // Taps outside are ignored, but the back key can still cancel the dialog because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
