package com.mh.sharedr.first.rxmodel;

/**
 * The chosen project category of the three-level project filter, with the index chosen at each level.
 */
public class ProThreeBean {

    public String name;
    public int id;
    public int categoryIndex;
    public int subCategoryIndex;
    public int trdCategoryIndex;

    public ProThreeBean(String name, int id, int categoryIndex, int subCategoryIndex, int trdCategoryIndex) {
        this.name = name;
        this.id = id;
        this.categoryIndex = categoryIndex;
        this.subCategoryIndex = subCategoryIndex;
        this.trdCategoryIndex = trdCategoryIndex;
    }
}
