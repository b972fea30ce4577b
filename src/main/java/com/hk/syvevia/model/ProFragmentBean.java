/*
 * Pairs a list of id-and-name projects with a list of banners, each made of an image URL, tip text
 * and link URL.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ProFragmentBean {

    public List<ProjListBean> proj_list;
    public List<BannerListBean> banner_list;

    public static class ProjListBean {

        public int id;
        public String name;
    }

    public static class BannerListBean {

        public String img_url;
        public String tips_text;
        public String link_url;
    }
}
