/*
 * Wraps a list of entries of three strings each, with a status, a message and a token beside it.
 */
package com.hk.syvevia.model;

import java.util.List;

public class HomeAdBeans {
    public List<DataBean> data;
    public String message;
    public int status;
    public String token;

    public static class DataBean {
        public String img_url;
        public String link_url;
        public String tips_text;
    }
}
