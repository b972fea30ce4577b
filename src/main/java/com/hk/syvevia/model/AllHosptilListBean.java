/*
 * Holds paging counters and two lists that share the nested hospital entry type.
 */
package com.hk.syvevia.model;

import java.util.List;

public class AllHosptilListBean {
    public int current_page;
    public List<HospitalListBean> hospital_list;
    public int page_size;
    /**
     * Same element type as hospital_list; nothing here copies one list into the other.
     */
    public List<HospitalListBean> res_list;
    public int total_count;
    public int total_page;

    public static class HospitalListBean {
        public String address;
        public String hospital_name;
        public String hospital_type_name;
        public int id;
        public String logo;
    }
}
