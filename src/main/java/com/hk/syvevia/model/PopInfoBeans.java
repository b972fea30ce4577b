/*
 * Wraps a single pop-up record under pop_info; is_active is an int while is_received stays a
 * string.
 */
package com.hk.syvevia.model;

public class PopInfoBeans {


    public PopInfoBean pop_info;

    public static class PopInfoBean {

        public String id;
        public String pop_img_url;
        public String pop_link_url;
        public int is_active;
        public String pop_name;
        public String pop_type;
        public String is_received;
    }
}
