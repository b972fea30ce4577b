package com.mh.sharedr.first.rxmodel;

/**
 * The chosen sex: its index and label.
 */
public class SexModel {

    public int setInt;
    public String setStr;

    public SexModel(int setInt, String setStr) {
        this.setInt = setInt;
        this.setStr = setStr;
    }
}
