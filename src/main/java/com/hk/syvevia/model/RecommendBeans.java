/*
 * Holds one page of goods items with paging counters. Each item keeps its prices as strings and
 * its id as a long, so large ids fit.
 */
package com.hk.syvevia.model;

import java.util.List;

public class RecommendBeans {

    public int current_page;
    public int total_count;
    public int total_page;
    public int page_size;
    public List<GoodsListBean> goods_list;

    public static class GoodsListBean {

        public long id;
        public String name;
        public String img;
        public int visit;
        public String market_price;
        public String sell_price;
        public String reserve_price;
        public String doctor_name;
        public String doctor_head_img;
    }
}
