/*
 * Carries payment data for an order: ids, one config held as a plain string, and another held as a
 * nested bean of string fields.
 */
package com.hk.syvevia.model;

public class PayRey {

    public String order_id;
    public String alipay_config;
    public WechatPayConfigBean wechat_pay_config;
    public String uid;

    public static class WechatPayConfigBean {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
