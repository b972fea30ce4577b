/*
 * Holds one page of diary entries with paging counters. diary_list and res_list share one element
 * type, so both parse the same entry shape.
 */
package com.hk.syvevia.model;

import java.util.List;

public class UserDiaryListBean {

    public int current_page;
    public int total_count;
    public int total_page;
    public int page_size;
    public List<DiaryListBean> diary_list;
    /**
     * When a key is absent from the response, the matching list stays null rather than empty, so
     * check it before iterating.
     */
    public List<DiaryListBean> res_list;

    public static class DiaryListBean {

        public int diary_id;
        public int doctor_id;
        public String add_time;
        public String diary_content;
        public String nick_name;
        public String doctor_name;
        public String head_img;
        public String doctor_posts;
        public String diary_before_pic;
        public String diary_after_pic;
        public int thumb_up_count;
        public int comments_count;
        public String time_of_surgery;
        public int member_id;
        public String doctor_head_img;
        public List<ReplyListBean> reply_list;

        public static class ReplyListBean {

            /**
             * Unlike the replies in ToDrNoteBean, each reply here also carries the replying user's
             * id.
             */
            public int user_id;
            public String comment_user_name;
            public String contents;
        }
    }
}
