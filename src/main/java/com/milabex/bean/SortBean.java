/*
 * Plain holder for a category name and id.
 */
package com.milabex.bean;

public class SortBean {
    // 分类信息
    private String sortName;//分类名称
    private String SortID;//分类ID

    public String getSortID() {
        return SortID;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortID(String sortID) {
        // The parameter sortID differs in case from the field SortID, so the assignment needs no
        // this.
        SortID = sortID;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

}
