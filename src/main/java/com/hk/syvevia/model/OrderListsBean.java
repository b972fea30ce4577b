/*
 * Holds one page of orders parsed from a JSON response: paging counters at the top, then a list of
 * orders, and inside each order a list of its products. The classes are plain containers with
 * public fields and no logic. The nested classes are static so they can be created without an
 * outer instance.
 */
package com.hk.syvevia.model;

import java.util.List;

public class OrderListsBean {

    public int current_page;
    public int total_count;
    public int total_page;
    public int page_size;
    public List<OrderListBean> order_list;

    public static class OrderListBean {

        public int order_id;
        public String mobile;
        public String order_no;
        public int order_status;
        public String time_of_surgery;
        public int is_refund;
        /**
         * Amounts arrive as strings, so any arithmetic on them needs parsing first.
         */
        public String pay_amount;
        public String goods_total_amount;
        public String order_time;
        public int diary_id;
        public List<ProductListBean> product_list;

        public static class ProductListBean {

            public String products_name;
            public String goods_img;
            public int buynum;
            public int reserve_count;
            public String doctor_name;
            public String price;
            public String reserve_price;
            public int seller_id;
            public int goods_id;
            public int product_id;
            public String products_no;
        }
    }
}
