/*
 * Holds one page of coupons. Each coupon lists its included and excluded category and brand ids as
 * strings.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ScoreCouponBean {

    public int total_count;
    public int total_page;
    public int current_page;
    public int page_size;
    public List<CouponListBean> coupon_list;

    public static class CouponListBean {

        public int coupon_id;
        public String coupon_name;
        public String money;
        public String use_condition;
        public String coupon_img;
        /**
         * This field is a double, so fractional values parse, while money and use_condition stay
         * strings.
         */
        public double exchange_number;
        public List<String> non_use_category_id;
        public List<String> non_use_brand_id;
        public List<String> category_id;
        public List<String> brand_id;
    }
}
