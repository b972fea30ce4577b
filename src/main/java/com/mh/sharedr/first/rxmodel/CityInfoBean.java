package com.mh.sharedr.first.rxmodel;

import com.mh.sharedr.first.area.Area;
import com.mh.sharedr.first.area.ProvinceItem;

/**
 * The chosen province and area of the city picker (DialogHelper -> UserSettingActivity).
 */
public class CityInfoBean {

    public ProvinceItem aeraLitePal;
    public Area streetLitePal;

    public CityInfoBean(ProvinceItem aeraLitePal, Area streetLitePal) {
        this.aeraLitePal = aeraLitePal;
        this.streetLitePal = streetLitePal;
    }
}
