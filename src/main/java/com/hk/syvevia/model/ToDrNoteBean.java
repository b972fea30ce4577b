/*
 * Holds a doctor profile together with one page of diary entries, each carrying its own list of
 * replies. Profile ids arrive as strings while the counts are ints. Each diary entry repeats the
 * doctor's name, posts and head image.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ToDrNoteBean {

    public int current_page;
    public int total_count;
    public int total_page;
    public int page_size;
    public DoctorProfileBean doctor_profile;
    public List<DiaryListBean> diary_list;

    public static class DoctorProfileBean {

        /**
         * This id is a String, unlike doctor_id in DiaryListBean, which is an int, so comparing
         * the two needs a conversion.
         */
        public String id;
        public String area_id;
        public String city_id;
        public String province_id;
        public int case_count;
        public String doctor_name;
        public String head_img;
        public String introduction;
        public int reserve_count;
        public String working_year;
        public String city_name;
        public String posts;
        public List<String> expert_in;
        public List<String> expert_in_category_name;
    }

    public static class DiaryListBean {

        public int diary_id;
        public int member_id;
        public int doctor_id;
        public String add_time;
        public String diary_content;
        public String diary_before_pic;
        public String diary_after_pic;
        public String nick_name;
        public String head_img;
        public String doctor_name;
        public String doctor_posts;
        public String doctor_head_img;
        public int comments_count;
        public int thumb_up_count;
        /**
         * Replies hold only a name and text with no ids, so a reply cannot be matched to a user
         * from this bean alone.
         */
        public List<ReplyListBean> reply_list;

        public static class ReplyListBean {

            public String comment_user_name;
            public String contents;

        }
    }
}
