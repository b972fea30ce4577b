/*
 * Wraps one user record holding two counts, a follow flag, an id, a name and an image.
 */
package com.hk.syvevia.model;

public class FansUserDetailBean {
    public FansInfoBean fans_info;

    public static class FansInfoBean {
        public int fans_count;
        public int follow_up_count;
        public String head_img;
        public int is_followed;
        public int member_id;
        public String nick_name;
    }
}
