/*
 * Holds one list of category entries, each an integer id paired with a name.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ArticleCategoryListBean {
    public List<CategoryListBean> category_list;

    public static class CategoryListBean {
        public int category_id;
        public String category_name;
    }
}
