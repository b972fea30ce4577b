package com.mh.sharedr.first.rxmodel;

import com.mh.sharedr.first.area.Area;
import com.mh.sharedr.first.area.ProvinceItem;

/**
 * The chosen province and area of the city picker (DialogHelper -> UserSettingActivity).
 */
public class CityInfoBean {

    public ProvinceItem province;
    public Area city;

    public CityInfoBean(ProvinceItem province, Area city) {
        this.province = province;
        this.city = city;
    }
}
