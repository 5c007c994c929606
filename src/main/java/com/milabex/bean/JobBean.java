/*
 * Serializable record of one job posting and its application details. It holds nested CityBean and
 * JobTypeBean objects beside string fields and an int _id. Getters and setters store and return
 * values exactly as given, with no checks or conversion.
 */
package com.milabex.bean;

import java.io.Serializable;

public class JobBean implements Serializable{

    private String address;
    private String age;
    private String applyNum;
    private String applyStatus;
    /**
     * Serializing a JobBean with a non-null areaBean needs CityBean to be Serializable too, or
     * ObjectOutputStream throws NotSerializableException; JobTypeBean already implements
     * Serializable.
     */
    private CityBean areaBean;
    private String companyName;
    private String companyPhone;
    private String contactor;
    private String detail;
    private String distence;
    private String gender;
    private String height;
    private String hireCount;
    private String imageUrl;
    private String isValid;
    private String jobApplyId;
    private String jobId;
    private String jobName;
    private JobTypeBean jobTypeBean;
    private String releaseDay;
    /**
     * salary, salarytop, hireCount, applyNum, score and starnum hold numbers as text, so callers
     * must parse them before comparing or doing arithmetic.
     */
    private String salary;
    private String salarytop;
    private String score;
    private String starnum;
    private String tag;
    private String userid;
    private String verification;
    private String weight;
    private String workTime;
    /**
     * _id is the only primitive field and reads 0 until set; all other fields start as null.
     */
    private int _id;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public CityBean getAreaBean() {
        return areaBean;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getContactor() {
        return contactor;
    }

    public String getDetail() {
        return detail;
    }

    public String getDistence() {
        return distence;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getHireCount() {
        return hireCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getJobApplyId() {
        return jobApplyId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public JobTypeBean getJobTypeBean() {
        return jobTypeBean;
    }

    public String getReleaseDay() {
        return releaseDay;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalarytop() {
        return salarytop;
    }

    public String getScore() {
        return score;
    }

    public String getStarnum() {
        return starnum;
    }

    public String getTag() {
        return tag;
    }

    public String getUserid() {
        return userid;
    }

    public String getVerification() {
        return verification;
    }

    public String getWeight() {
        return weight;
    }

    public String getWorkTime() {
        return workTime;
    }

    public int get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setAreaBean(CityBean areaBean) {
        // Stores the reference, not a copy, so later changes to that CityBean show through this
        // job.
        this.areaBean = areaBean;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistence(String distence) {
        this.distence = distence;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHireCount(String hireCount) {
        this.hireCount = hireCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setJobApplyId(String jobApplyId) {
        this.jobApplyId = jobApplyId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobTypeBean(JobTypeBean jobTypeBean) {
        // Stores the reference, not a copy, so later changes to that JobTypeBean show through this
        // job.
        this.jobTypeBean = jobTypeBean;
    }

    public void setReleaseDay(String releaseDay) {
        this.releaseDay = releaseDay;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalarytop(String salarytop) {
        this.salarytop = salarytop;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStarnum(String starnum) {
        this.starnum = starnum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
