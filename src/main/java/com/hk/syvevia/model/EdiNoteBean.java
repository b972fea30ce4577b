/*
 * Wraps one case id with a status, a message and a token beside it.
 */
package com.hk.syvevia.model;

public class EdiNoteBean {
    public DataBean data;
    public String message;
    public int status;
    public String token;

    public static class DataBean {
        public int case_id;
    }
}
