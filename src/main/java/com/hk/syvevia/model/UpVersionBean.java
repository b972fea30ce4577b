/*
 * Pairs an integer app_version with an app_link string.
 */
package com.hk.syvevia.model;

public class UpVersionBean {

    public int app_version;
    public String app_link;
}
