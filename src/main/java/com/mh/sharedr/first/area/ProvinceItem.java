package com.mh.sharedr.first.area;

import java.util.List;

/**
 * 省 from the area data (assets/area.json). The numeric area code serves as the id.
 */
public class ProvinceItem {

    private String code;
    private String name;
    List<Area> cities;

    public int getId() {
        return Integer.parseInt(code);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
