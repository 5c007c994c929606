/*
 * Holds one resume delivery record: the apply date, the applicant's id and name, the job id and
 * title, the resume id, and the applicant's UserBean.
 */
package com.milabex.bean;

/**
 * Unlike most beans here it does not implement Serializable, so ObjectOutputStream cannot write it
 * as is.
 */
public class MineResumeFaxedBean {

    /**
     * applyDate is kept as text in whatever format the setter receives.
     */
    private String applyDate;//投递时间
    private String applyUserId;//投递者id
    private String applyUserName;//投递者姓名
    private String jobId;//职位id
    private String jobTitle;//职位标题
    private String resumeId;//简历id
    private UserBean userBean;

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getResumeId() {
        return resumeId;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
