/*
 * Holds paging counters and a list of cover entries, each with an int id, a count and three
 * strings.
 */
package com.hk.syvevia.model;

import java.util.List;

public class MinDiaryCoverListBean {
    public int current_page;
    public List<DiaryCoverListBean> diary_cover_list;
    public int page_size;
    public int total_count;
    public int total_page;

    public static class DiaryCoverListBean {
        public String cover_img;
        public String cover_name;
        public int diary_count;
        public int diary_id;
        public String time_of_surgery;
    }
}
