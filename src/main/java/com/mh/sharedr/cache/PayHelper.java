package com.mh.sharedr.cache;

import android.app.Activity;

import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.PayRey;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.first.api.ApiClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays an order's deposit. WeChat: asks the server for the pay config of the order and hands the
 * PayReq to the WeChat SDK; the result arrives in WXPayEntryActivity. The app has no Alipay SDK.
 */
public class PayHelper {

    private Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * payType "wechatpay" or "alipay"; couponCodeId 0 means no coupon.
     */
    public void pay(String payType, int orderId, int couponCodeId) {
        if ("alipay".equals(payType)) {
            ToastUtils.show(activity, "暂不支持支付宝支付");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("pay_type", payType);
        map.put("coupon_code_id", couponCodeId);
        map.put("token", SignUtils.sign(map));
        ApiClient.getService().getWechatPayConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<PayRey>>(activity) {
                    @Override
                    public void onNext(BaseBean<PayRey> bean) {
                        super.onNext(bean);
                        sendWechatPay(bean.getData().wechat_pay_config);
                    }
                });
    }

    private void sendWechatPay(PayRey.WechatPayConfigBean config) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, TagBackgrounds.appId);
        api.registerApp(TagBackgrounds.appId);
        PayReq req = new PayReq();
        req.appId = config.appid;
        req.partnerId = config.partnerid;
        req.prepayId = config.prepayid;
        req.nonceStr = config.noncestr;
        req.timeStamp = config.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = config.sign;
        if (!api.sendReq(req)) {
            ToastUtils.show(activity, "无法调起微信支付");
        }
    }
}
