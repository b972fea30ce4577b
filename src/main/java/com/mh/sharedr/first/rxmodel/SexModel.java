package com.mh.sharedr.first.rxmodel;

/**
 * The chosen sex: its index and label.
 */
public class SexModel {

    public int index;
    public String label;

    public SexModel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
