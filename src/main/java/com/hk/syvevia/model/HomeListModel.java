/*
 * Holds paging counters and a list of diary entries, each with nested reply records.
 */
package com.hk.syvevia.model;

import java.util.List;

public class HomeListModel {
    public int current_page;
    public List<DiaryListBean> diary_list;
    public int page_size;
    public int total_count;
    public int total_page;

    public static class DiaryListBean {
        public String add_time;
        public int comments_count;
        public String diary_after_pic;
        public String diary_before_pic;
        public String diary_content;
        public int diary_id;
        public String doctor_head_img;
        /**
         * doctor_id and member_id are Strings here, while the matching diary types elsewhere use
         * int, so values do not transfer directly.
         */
        public String doctor_id;
        public String doctor_name;
        public String doctor_posts;
        public String head_img;
        public String member_id;
        public String nick_name;
        public List<ReplyListBean> reply_list;
        /**
         * An int count that defaults to zero when unset.
         */
        public int thumb_up_count;

        public static class ReplyListBean {
            public String comment_user_name;
            public String contents;
        }
    }
}
