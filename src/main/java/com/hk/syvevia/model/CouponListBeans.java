/*
 * Holds paging counters and a list of coupon records; each record mixes scalar fields with four
 * string lists.
 */
package com.hk.syvevia.model;

import java.util.List;

public class CouponListBeans {
    public List<CouponListBean> coupon_list;
    public int current_page;
    public int page_size;
    public int total_count;
    public int total_page;

    public static class CouponListBean {
        public List<String> brand_id;
        public List<String> category_id;
        public String code;
        public int coupon_code_id;
        public String enddate_valid;
        public String get_time;
        /**
         * Int flags accept any value; nothing here restricts them to 0 or 1.
         */
        public int is_expire;
        public String memo;
        /**
         * The amount is a String, so arithmetic needs parsing first.
         */
        public String money;
        public List<String> non_use_brand_id;
        public List<String> non_use_category_id;
        public String openId;
        public String startdate_valid;
        public String use_condition;
        public int use_status;
        public int user_id;
    }
}
