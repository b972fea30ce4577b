/*
 * Holds paging counters and two lists that share one article entry type; nothing here relates one
 * list to the other.
 */
package com.hk.syvevia.model;

import java.util.List;

public class GetArticleListBean {
    public List<ArticleListBean> article_list;
    public int current_page;
    public int page_size;
    public List<ArticleListBean> res_list;
    public int total_count;
    public int total_page;

    public static class ArticleListBean {
        public int article_id;
        public String article_name;
        public String cover_img;
        public String link_url;
    }
}
