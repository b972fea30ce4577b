package com.mh.sharedr.first.rxmodel;

/**
 * The chosen row of the sort popup: its label and position.
 */
public class RxDrSortBean {

    public String sortStr;
    public int point;

    public RxDrSortBean(String sortStr, int point) {
        this.sortStr = sortStr;
        this.point = point;
    }
}
