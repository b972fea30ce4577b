/*
 * Wraps a HashMap so it can travel as one Serializable extra. HashMap, Integer and String are all
 * serializable, and map stays null until setMap is called.
 */
package com.mh.sharedr.first.widget;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A tag_id -> tag name map that travels in an Intent as a Serializable.
 */
public class IndexedTextMap implements Serializable {

    private HashMap<Integer, String> map;

    public HashMap<Integer, String> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, String> map) {
        this.map = map;
    }
}
