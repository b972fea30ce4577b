package com.mh.sharedr.first.rxmodel;

/**
 * The chosen row of the project popup: id is its position (0 = all), name its label.
 */
public class RxDrProjectBeam {

    public int id;
    public String name;

    public RxDrProjectBeam(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
