/*
 * Holds two lists of tag entries, each an int id and a name, in nested classes that are identical
 * in shape but distinct.
 */
package com.hk.syvevia.model;

import java.util.List;

public class DiaryTagListBean {
    public List<HotTagListBean> hot_tag_list;
    public List<UsualTagListBean> usual_tag_list;

    public static class HotTagListBean {
        public int tag_id;
        public String tag_name;
    }

    public static class UsualTagListBean {
        public int tag_id;
        public String tag_name;
    }
}
