/*
 * Pairs one tag record with a paged list of diary entries, each holding its own list of short
 * reply records.
 */
package com.hk.syvevia.model;

import java.util.List;

public class CircleDetailBean {
    public int current_page;
    public List<DiaryListBean> diary_list;
    public int page_size;
    public TagInfoBean tag_info;
    public int total_count;
    public int total_page;

    public static class DiaryListBean {
        public String add_time;
        public int comments_count;
        /**
         * The before and after pictures are separate strings, and either may be null independently
         * of the other.
         */
        public String diary_after_pic;
        public String diary_before_pic;
        public String diary_content;
        public int diary_id;
        public String doctor_head_img;
        public int doctor_id;
        public String doctor_name;
        public String doctor_posts;
        public String head_img;
        public int member_id;
        public String nick_name;
        /**
         * Null until assigned, so code that iterates it must check first.
         */
        public List<ReplyListBean> reply_list;
        public int thumb_up_count;
        /**
         * Kept as a String, so any date handling must parse it first.
         */
        public String time_of_surgery;

        public static class ReplyListBean {
            public String comment_user_name;
            public String contents;
        }
    }

    public static class TagInfoBean {
        public int id;
        public int is_followed;
        public int is_hot;
        public String tag_img;
        public String tag_introduction;
        public String tag_name;
        public int used_count;
    }
}
