package com.mh.sharedr.first.rxmodel;

/**
 * The chosen area of the area filter, with the index chosen at each of its two levels.
 */
public class RxCityFiltrateBean {

    public String area_id;
    public String area_name;
    public int area1_point;
    public int area2_point;

    public RxCityFiltrateBean(String area_id, String area_name, int area1_point, int area2_point) {
        this.area_id = area_id;
        this.area_name = area_name;
        this.area1_point = area1_point;
        this.area2_point = area2_point;
    }
}
