/*
 * Serializable pair of a job type id and name.
 */
package com.milabex.bean;

import java.io.Serializable;

public class JobTypeBean implements Serializable{

    //职位类别
    private String jobtypeid;//类别id
    private String jobtypename;//类别名称

    /**
     * The accessor names TypeID and TypeName differ from the fields jobtypeid and jobtypename that
     * they read and write.
     */
    public String getTypeID() {
        return jobtypeid;
    }

    public String getTypeName() {
        return jobtypename;
    }

    public void setTypeID(String typeID) {
        this.jobtypeid = typeID;
    }

    public void setTypeName(String typeName) {
        this.jobtypename = typeName;
    }
}
