package com.mh.sharedr.first.rxmodel;

/**
 * The indexes chosen at the three levels of the record project picker (-1 = level not chosen).
 */
public class RxRecordProDialogBean {

    public int point1;
    public int point2;
    public int point3;

    public RxRecordProDialogBean(int point1, int point2, int point3) {
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
    }
}
