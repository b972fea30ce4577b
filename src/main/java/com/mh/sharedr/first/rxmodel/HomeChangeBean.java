package com.mh.sharedr.first.rxmodel;

/**
 * Asks MainActivity to switch to the tab of this name.
 */
public class HomeChangeBean {

    public String name;
}
