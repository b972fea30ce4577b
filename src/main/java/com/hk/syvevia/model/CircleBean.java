/*
 * Holds paging counters and two tag lists. Their nested entry types declare identical fields but
 * are separate classes, so one cannot be assigned to the other.
 */
package com.hk.syvevia.model;

import java.util.List;

public class CircleBean {
    public int current_page;
    public List<HotTagListBean> hot_tag_list;
    public int page_size;
    public int total_count;
    public int total_page;
    public List<UsualTagListBean> usual_tag_list;

    public static class HotTagListBean {
        /**
         * An int, not a boolean; any value is stored as given.
         */
        public int is_followed;
        public int tag_id;
        public String tag_img;
        public String tag_introduction;
        public String tag_name;
    }

    public static class UsualTagListBean {
        public int is_followed;
        public int tag_id;
        public String tag_img;
        public String tag_introduction;
        public String tag_name;
    }
}
