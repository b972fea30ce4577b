/*
 * Three-level category tree that Gson fills through public fields. Each first-level DataBean holds
 * a list of second-level SndCategoryBean entries, and each of those holds TrdCategoryBean leaves.
 * Field names such as snd_category and trd_category must match the JSON keys exactly, because Gson
 * binds by field name.
 */
package com.hk.syvevia.model;

import java.util.List;

/**
 * The project category tree of Misc/getPlasticlist, returned without the BaseBean wrapper:
 * data holds the first level, each with snd_category, each of those with trd_category.
 */
public class ProjectFiltrateModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String name;
        /**
         * Null when the JSON omits the key, because Gson leaves a missing list unset rather than
         * empty, so code walking the tree must check it.
         */
        public List<SndCategoryBean> snd_category;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class SndCategoryBean {

            public int id;
            public String name;
            public List<TrdCategoryBean> trd_category;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<TrdCategoryBean> getTrd_category() {
                return trd_category;
            }

            public static class TrdCategoryBean {

                public int id;
                public String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
