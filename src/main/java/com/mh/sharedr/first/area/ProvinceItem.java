package com.mh.sharedr.first.area;

import java.util.List;

/**
 * 省 from the area data (assets/area.json), with its 市.
 */
public class ProvinceItem extends Area {

    List<Area> cities;
}
