/*
 * Wraps one order record that nests a list of product lines and a single refund record.
 */
package com.hk.syvevia.model;

import java.util.List;

public class OrderDetailBean {
    public OrderInfoBean order_info;

    public static class OrderInfoBean {
        public int diary_id;
        public String goods_captcha;
        /**
         * Amounts are Strings, so sums or comparisons need parsing first.
         */
        public String goods_total_amount;
        public String hospital_address;
        public String hospital_name;
        public int is_refund;
        public String mobile;
        public int order_id;
        public String order_no;
        public int order_status;
        public String order_time;
        public String pay_amount;
        public List<ProductListBean> product_list;
        /**
         * A single object, not a list; null when no refund data was assigned.
         */
        public RefundInfoBean refund_info;
        public String time_of_surgery;

        public static class ProductListBean {
            /**
             * The quantity is an int; nothing here ties it to the price to derive a line total.
             */
            public int buynum;
            public String doctor_name;
            /**
             * Goods and product ids are long, while order_id above is int.
             */
            public long goods_id;
            public String goods_img;
            public String price;
            public long product_id;
            public String products_name;
            public String products_no;
            public int reserve_count;
            public String reserve_price;
        }

        public static class RefundInfoBean {
            public String apply_time;
            public String refund_reason;
            public String refund_time;
            public int result;
            public String result_memo;
        }
    }
}
