/*
 * Holds a goods detail record and a small hospital record with chat account fields. Scalar details
 * are flat fields, while product variants sit in ProductListBean as separate lists of strings.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ProDetilBean {

    public GoodInfoBean good_info;
    public HosInfoBean hospital_info;

    public static class HosInfoBean {

        public String easemob_uuid;
        public String easemob_pwd;
        public String easemob_uid;
    }

    public static class GoodInfoBean {

        public int id;
        public String name;
        public String img;
        public int sale;
        public String reserve_count;
        public int doctor_id;
        public String doctor_name;
        public String doctor_head_img;
        public int comments;
        public String favorite_count;
        public String goods_count;
        public int is_favorite;
        public String goods_detail_url;
        public String easemob_uid;
        public int store_nums;
        public ProductListBean product_list;
        public String case_count;
        /**
         * These lists use wildcard element types, so they keep whatever the JSON holds. Under
         * Gson, objects become maps and numbers become doubles, so readers must cast each element.
         */
        public List<?> spec_list;
        public List<?> attr_list;
        public List<String> photo_list;
        public List<String> hospital_name;

        public static class ProductListBean {

            /**
             * Each attribute, prices and counts included, is its own list of strings, so values
             * must be parsed before use.
             */
            public List<String> product_id;
            public List<String> goods_no;
            public List<String> weight;
            public List<String> market_price;
            public List<String> cost_price;
            public List<String> sell_price;
            public List<String> reserve_price;
            public List<String> store_nums;
            public List<?> spec_item;
        }
    }
}
