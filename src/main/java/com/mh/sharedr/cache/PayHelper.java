/*
 * Starts payment for an order. pay posts the order, pay type and coupon with a signed token, and
 * the returned config goes either to the WeChat SDK or to the Alipay SDK. paid is the shared
 * success step. The helper keeps the activity it was built with, which hosts the loading dialog,
 * the toasts and the next screen.
 */
package com.mh.sharedr.cache;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.hk.syvevia.model.BaseBean;
import com.hk.syvevia.model.PayRey;
import com.hk.syvevia.net.BaseSubscriber;
import com.hk.syvevia.utils.RxBus;
import com.hk.syvevia.utils.SignUtils;
import com.hk.syvevia.utils.ToastUtils;
import com.mh.sharedr.first.api.ApiClient;
import com.mh.sharedr.first.ui.minorder.MinOrderActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Pays an order's deposit: asks the server for the pay config of the order. WeChat: hands the
 * PayReq to the WeChat SDK; the result arrives in WXPayEntryActivity. Alipay: hands alipay_config
 * to the Alipay SDK's PayTask off the main thread, and shows its result on the main thread as
 * WXPayEntryActivity does (9000 paid, 6001 cancelled, anything else failed).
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
        final boolean alipay = "alipay".equals(payType);
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("pay_type", payType);
        map.put("coupon_code_id", couponCodeId);
        // Signed before token is added: sign copies the map into a TreeMap at call time, so the
        // token never covers itself.
        map.put("token", SignUtils.sign(map));
        // The network call runs on the io scheduler, and the result arrives on the main thread,
        // where BaseSubscriber shows and closes its dialog.
        ApiClient.getService().getWechatPayConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<PayRey>>(activity) {
                    @Override
                    public void onNext(BaseBean<PayRey> bean) {
                        // super closes the loading dialog before the config is handed to an SDK.
                        super.onNext(bean);
                        // Any payType other than "alipay" takes the WeChat branch and reads
                        // wechat_pay_config.
                        if (alipay) {
                            sendAlipay(bean.getData().alipay_config);
                        } else {
                            sendWechatPay(bean.getData().wechat_pay_config);
                        }
                    }
                });
    }

    private void sendWechatPay(PayRey.WechatPayConfigBean config) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, TagBackgrounds.appId);
        // Registers TagBackgrounds.appId with the WeChat SDK before sending, using the same id the
        // api was created with.
        api.registerApp(TagBackgrounds.appId);
        PayReq req = new PayReq();
        req.appId = config.appid;
        req.partnerId = config.partnerid;
        req.prepayId = config.prepayid;
        req.nonceStr = config.noncestr;
        req.timeStamp = config.timestamp;
        // Fixed package value sent alongside the server-signed fields.
        req.packageValue = "Sign=WXPay";
        req.sign = config.sign;
        // sendReq returns false when the request could not be handed to WeChat, and then this
        // toast is the only feedback.
        if (!api.sendReq(req)) {
            ToastUtils.show(activity, "无法调起微信支付");
        }
    }

    /**
     * A paid deposit, whichever SDK reports it: the toast, my orders, and 10005 on RxBus for the
     * screens that react to a payment (the value must match theirs).
     */
    public static void paid(Activity activity) {
        ToastUtils.show(activity, "支付成功");
        activity.startActivity(new Intent(activity, MinOrderActivity.class));
        RxBus.getInstance().post(10005);
    }

    private void sendAlipay(final String orderInfo) {
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // payV2 blocks until the Alipay flow returns, so fromCallable runs it on io and
                // the result map comes back on the main thread.
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        // A missing resultStatus gives null, which falls through to the failure
                        // toast.
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            paid(activity);
                        } else {
                            ToastUtils.show(activity, "6001".equals(status) ? "取消支付" : "支付失败");
                        }
                    }
                });
    }
}
