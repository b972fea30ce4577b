/*
 * Holds a project profile together with one page of project items and the paging counters for that
 * page.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ProDetailListBean {

    public ProjProfileBean proj_profile;

    public List<ProjListBean> proj_list;
    public int total_count;
    public int total_page;
    public int current_page;
    public int page_size;

    public static class ProjProfileBean {

        public String introduction;
        public String name;
        public String recovery_period;
        public String treat_times;
        public String treat_type;
        public String price_area;
        public int id;
    }


    public static class ProjListBean {

        public String img;
        public int sale;
        public String name;
        public String sell_price;
        /**
         * Item ids are longs, unlike ProjProfileBean.id, which is an int, so narrowing one into
         * the other can lose range.
         */
        public long id;
    }
}
