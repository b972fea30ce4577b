/*
 * Holds paging counters and a list of tag entries, each with an int id and three strings.
 */
package com.hk.syvevia.model;

import java.util.List;

public class FansUserTagListBean {
    public List<CircleListBean> circle_list;
    public int current_page;
    public int page_size;
    public int total_count;
    public int total_page;

    public static class CircleListBean {
        public int tag_id;
        public String tag_img;
        public String tag_introduction;
        public String tag_name;
    }
}
