/*
 * Receives the WeChat payment result. onCreate creates the API with the app id from TagBackgrounds
 * and passes the launching intent to handleIntent, which calls back onReq or onResp on this
 * activity. onResp acts only on pay responses: success calls PayHelper.paid, failure or
 * cancellation shows a toast, and the activity closes after each outcome.
 */
package com.mh.sharedr.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.cache.PayHelper;
import com.mh.sharedr.cache.TagBackgrounds;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付返回Activity
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, TagBackgrounds.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {


        // Responses of any other type are ignored, and the activity is left open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the WeChat SDK, 0 means success, -1 means error and -2 means the user cancelled.
            // Any other code is reported as a failure.
            switch (resp.errCode) {
                case 0:
                    PayHelper.paid(this);
                    // Every branch finishes this activity, which has no layout of its own.
                    finish();
                    break;
                case -1:
                    ToastUtils.show(WXPayEntryActivity.this, "支付失败");
                    finish();
                    break;
                case -2:
                    ToastUtils.show(WXPayEntryActivity.this, "取消支付");
                    finish();
                    break;
                default:
                    ToastUtils.show(WXPayEntryActivity.this, "支付失败");
                    finish();
                    break;
            }
        }


    }
}
