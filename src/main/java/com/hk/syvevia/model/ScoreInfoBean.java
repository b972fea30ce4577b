/*
 * Holds one page of score records. Each record has int ids and an int score amount, with its type,
 * time and memo kept as strings.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ScoreInfoBean {

    public int total_count;
    public int total_page;
    public int current_page;
    public int page_size;
    public List<ScoreListBean> score_list;

    public static class ScoreListBean {

        public int id;
        public int user_id;
        public int scores;
        public String scores_type;
        public String scores_time;
        public String scores_memos;
    }
}
