/*
 * Holds a single private code string that is set only by the constructor.
 */
package com.hk.syvevia.model;

public class GoLoginBean {
    private String code;

    public GoLoginBean(String code) {
        this.code = code;
    }
}
