/*
 * Holds paging counters with three doctor lists; two share one entry type, and the third uses a
 * type with the same fields except the hospital names.
 */
package com.hk.syvevia.model;

import java.util.List;

public class DrListModel {
    public int current_page;
    public List<DoctorListBean> doctor_list;
    public int page_size;
    /**
     * Typed HotDoctorListBean, unlike the other two lists, so its entries carry no hospital names.
     */
    public List<HotDoctorListBean> recommend_doctor_list;
    public List<DoctorListBean> res_list;
    public int total_count;
    public int total_page;

    public static class DoctorListBean {
        public int case_count;
        public String city_name;
        public String doctor_name;
        /**
         * Lists of strings are null until assigned, so check before iterating.
         */
        public List<String> expert_in_category_name;
        public String head_img;
        public List<String> hospital_name;
        public int id;
        public int is_delete;
        public int is_recommend;
        public String posts;
        public int reserve_count;
    }

    public static class HotDoctorListBean {
        public int case_count;
        public String city_name;
        public String doctor_name;
        public List<String> expert_in_category_name;
        public String head_img;
        public int id;
        public int is_delete;
        public int is_recommend;
        public String posts;
        public int reserve_count;
    }
}
