/*
 * Holds paging counters, a list of diary entries with nested replies, and a list of short project
 * entries.
 */
package com.hk.syvevia.model;

import java.util.List;

public class NoteListBean {
    public int current_page;
    public List<DiaryListBean> diary_list;
    public int page_size;
    public List<ProjListBean> proj_list;
    public int total_count;
    public int total_page;

    /**
     * Its fields match DoctorHomeBean.WonderfulDiaryListBean, yet the two classes are distinct and
     * cannot be assigned to each other.
     */
    public static class DiaryListBean {
        public String add_time;
        public int comments_count;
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
        public List<ReplyListBean> reply_list;
        public int thumb_up_count;

        public static class ReplyListBean {
            public String comment_user_name;
            public String contents;
        }
    }

    public static class ProjListBean {
        /**
         * An int id, while the project entries in DrProListBean use long, so ids beyond the int
         * range do not fit here.
         */
        public int id;
        public String name;
    }
}
