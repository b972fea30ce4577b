package com.mh.sharedr.first.rxmodel;

/**
 * Posted after a favourite changes; type names the collection ("医生" or "项目").
 */
public class RefreshDrBean {

    public String type;

    public RefreshDrBean(String type) {
        this.type = type;
    }
}
