/*
 * Subscriber base that ties a loading dialog to the lifetime of one request. onStart creates and
 * shows the dialog, and whichever of onNext, onError or onCompleted arrives first dismisses it.
 */
package com.hk.syvevia.net;

import android.app.Dialog;
import android.content.Context;

import com.hk.syvevia.utils.DialogUtils;

import rx.Subscriber;

/**
 * 统一的请求订阅者：开始时显示加载框，结束、出错或收到结果时关闭；错误交给 ApiErrorHelper。
 * Subscribe on the UI thread and observe on the main thread: onStart shows a dialog.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    private Context context;

    private Dialog loadingDialog;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        loadingDialog = DialogUtils.createLoadingDialog(context);
        loadingDialog.show();
    }

    @Override
    public void onNext(T t) {
        // Subclasses that override onNext must call super so the dialog closes before the result
        // is used.
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        ApiErrorHelper.handleCommonError(context, e);
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    /**
     * Guarded so that the terminal callbacks arriving after onNext has already closed the dialog
     * do nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
