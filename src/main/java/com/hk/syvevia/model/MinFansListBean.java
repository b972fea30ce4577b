/*
 * Holds paging counters and a list of user entries, each an int id, a name and an image string.
 */
package com.hk.syvevia.model;

import java.util.List;

public class MinFansListBean {
    public int current_page;
    public int page_size;
    public int total_count;
    public int total_page;
    public List<UserListBean> user_list;

    public static class UserListBean {
        public String head_img;
        public int member_id;
        public String nick_name;
    }
}
