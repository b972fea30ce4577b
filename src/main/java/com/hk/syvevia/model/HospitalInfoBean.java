/*
 * Wraps one hospital record: an int id, many descriptive strings and two string lists.
 */
package com.hk.syvevia.model;

import java.util.List;

public class HospitalInfoBean {
    public HospitalProfileBean hospital_profile;

    public static class HospitalProfileBean {
        public String address;
        /**
         * The two category lists are separate; nothing here keeps them equal in length or aligned.
         */
        public List<String> available_categorys;
        public List<String> available_categorys_name;
        public String capability;
        public String city_name;
        public String county_name;
        public String hospital_name;
        public String hospital_type_name;
        public int id;
        public String introduction;
        public String logo;
        public String province_name;
        public String tel;
    }
}
