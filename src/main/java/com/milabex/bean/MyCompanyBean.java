/*
 * Keeps the current company's id, name, address and introduction in a lazily created static
 * instance reachable through getInstance.
 */
package com.milabex.bean;

public class MyCompanyBean {

    private String companyAddress;
    private String companyId;
    private String companyIntroduce;
    private String companyName;
    private static MyCompanyBean instance;
    /**
     * Creates the instance on the first call and returns that same object afterwards. The public
     * constructor still allows separate instances that getInstance never returns.
     */
    public static MyCompanyBean getInstance(){
        if(instance == null)
            instance = new MyCompanyBean();
        return instance;
    }
    public MyCompanyBean() {
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyIntroduce() {
        return companyIntroduce;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyIntroduce(String companyIntroduce) {
        this.companyIntroduce = companyIntroduce;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 清除公司信息
     */
    public void clearAll(){
        // Only the fields are nulled; the shared instance stays, so later getInstance calls return
        // this emptied object.
        companyName = null;
        companyId = null;
        companyAddress = null;
        companyIntroduce = null;
    }
}
