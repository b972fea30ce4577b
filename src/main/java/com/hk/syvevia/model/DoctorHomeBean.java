/*
 * Groups one doctor record with two lists: short goods records, and diary records that each nest
 * reply records.
 */
package com.hk.syvevia.model;

import java.util.List;

public class DoctorHomeBean {
    public DoctorInfoBean doctor_info;
    public List<HotReserveListBean> hot_reserve_list;
    public List<WonderfulDiaryListBean> wonderful_diary_list;

    public static class DoctorInfoBean {
        public int case_count;
        public int consult_count;
        public String doctor_name;
        public String easemob_uid;
        public String head_img;
        /**
         * The id is a String here, while the other records in this file use numeric ids.
         */
        public String id;
        /**
         * An int rather than a boolean; any value is kept as given.
         */
        public int is_favorite;
        public String posts;
        public int reserve_count;
    }

    public static class HotReserveListBean {
        /**
         * A long, wider than the int ids used by the diary records.
         */
        public long id;
        public String img;
        public String name;
        public int sale;
        public String sell_price;
    }

    /**
     * Declares the same fields as NoteListBean.DiaryListBean, but as its own class, so converting
     * between them means copying field by field.
     */
    public static class WonderfulDiaryListBean {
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
}
