/*
 * Serializable wrapper for a response code and the list of job types returned with it.
 */
package com.milabex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeBean implements Serializable{

    private String respCode;//返回码
    private ArrayList<JobTypeBean> result;//返回的职位类别列表

    public String getRespCode() {
        return respCode;
    }

    /**
     * Returns the stored list itself, so the caller's changes affect this bean; it is null until
     * setResult is called.
     */
    public ArrayList<JobTypeBean> getResult() {
        return result;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setResult(ArrayList<JobTypeBean> result) {
        this.result = result;
    }
}
