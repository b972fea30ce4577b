package com.mh.sharedr.first.area;

import java.util.List;

/**
 * 省/市/区 from the area data (assets/area.json). The numeric area code serves as the id.
 */
public class Area {

    private String code;
    private String name;
    // 市 carry their 区; a 区 has none
    List<Area> districts;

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
