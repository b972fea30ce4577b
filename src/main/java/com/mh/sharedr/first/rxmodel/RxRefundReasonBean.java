package com.mh.sharedr.first.rxmodel;

/**
 * The refund reason entered for an order.
 */
public class RxRefundReasonBean {

    public String refund_reason;
    public int order_id;

    public RxRefundReasonBean(String refund_reason, int order_id) {
        this.refund_reason = refund_reason;
        this.order_id = order_id;
    }
}
