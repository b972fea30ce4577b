/*
 * Holds a paged category tree that is typed three levels deep: CategoryListBean, then
 * TreelistBeanX, then TreelistBean. Each level repeats the same five fields plus its own child
 * list.
 */
package com.hk.syvevia.model;

import java.util.List;

public class RecordProListBean {

    public int total_count;
    public int total_page;
    public int current_page;
    public int page_size;
    public List<CategoryListBean> category_list;

    public static class CategoryListBean {

        public int parent_id;
        public int category_id;
        public int depth;
        public String category_name;
        public String root_path;
        public List<TreelistBeanX> treelist;

        public static class TreelistBeanX {

            public int parent_id;
            public int category_id;
            public int depth;
            public String category_name;
            public String root_path;
            public List<TreelistBean> treelist;

            public static class TreelistBean {

                public int parent_id;
                public int category_id;
                public int depth;
                public String category_name;
                public String root_path;
                /**
                 * The innermost treelist is untyped, so a fourth level parses into generic maps
                 * and lists rather than beans.
                 */
                public List<?> treelist;
            }
        }
    }
}
