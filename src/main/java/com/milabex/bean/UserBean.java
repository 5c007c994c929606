/*
 * Serializable holder for one user's account and profile data, mostly Strings, plus a nested
 * ActorBean and JobTypeBean and lists of PhotoBean and VideoBean. Each getter returns its field
 * and each setter stores its argument without checks or copying, so lists and nested beans are
 * shared with whoever passed or fetched them. clearAll nulls just the login fields and leaves the
 * profile data in place. Serializing an instance also needs any ActorBean or JobTypeBean it holds
 * to be Serializable, or ObjectOutputStream throws NotSerializableException.
 */
package com.milabex.bean;

import com.milabex.bean.mode.PhotoBean;
import com.milabex.bean.mode.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBean implements Serializable {
	private String acceptPush;

	private ActorBean actorBean;

	private String applyStatus;

	private String categoryId;

	/**
	 * Counts and scores such as charmIndex, fans, numofjobs and score are kept as Strings, so
	 * callers parse them and must cope with null or non-numeric text.
	 */
	private String charmIndex;

	private String email;

	private String experience;

	private String fans;

	private String guanzhu;

	private String idfid;

	private String idfName;

	private String infoCompleteness;

	private String jianJie;

	private String jobApplyId;

	private JobTypeBean jobTypeBean;

	private String mobilephone;

	private String numofjobs;

	private String passWord;

	/**
	 * Stored by reference: setPhotos and getPhotos pass the same ArrayList in and out, so adding
	 * to the returned list changes this bean.
	 */
	private ArrayList<PhotoBean> photos;

	private String school;

	private String score;

	private String tag;

	private String userid;

	private String userName;

	private ArrayList<VideoBean> videos;

	/**
	 * Every field starts null, and values arrive only through the setters.
	 */
	public UserBean() {

	}

	public String getAcceptPush() {
		return this.acceptPush;
	}

	public ActorBean getActorBean() {
		return this.actorBean;
	}

	public String getApplyStatus() {
		return this.applyStatus;
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public String getCharmIndex() {
		return this.charmIndex;
	}

	public String getEmail() {
		return this.email;
	}

	public String getExperience() {
		return this.experience;
	}

	public String getFans() {
		return this.fans;
	}

	public String getGuanzhu() {
		return this.guanzhu;
	}

	public String getIdfid() {
		return this.idfid;
	}

	public String getIdfName() {
		return this.idfName;
	}

	public String getInfoCompleteness() {
		return this.infoCompleteness;
	}

	public String getJianJie() {
		return this.jianJie;
	}

	public String getJobApplyId() {
		return this.jobApplyId;
	}

	public JobTypeBean getJobTypeBean() {
		return this.jobTypeBean;
	}

	public String getMobilephone() {
		return this.mobilephone;
	}

	public String getNumofjobs() {
		return this.numofjobs;
	}

	public String getPassWord() {
		return this.passWord;
	}

	/**
	 * Returns the live list, which is null until setPhotos has been called.
	 */
	public ArrayList<PhotoBean> getPhotos() {
		return this.photos;
	}

	public String getSchool() {
		return this.school;
	}

	public String getScore() {
		return this.score;
	}

	public String getTag() {
		return this.tag;
	}

	public String getUserid() {
		return this.userid;
	}

	public String getUserName() {
		return this.userName;
	}

	public ArrayList<VideoBean> getVideos() {
		return this.videos;
	}

	public void setAcceptPush(String acceptPush) {
		this.acceptPush = acceptPush;
	}

	public void setActorBean(ActorBean actorBean) {
		this.actorBean = actorBean;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCharmIndex(String charmIndex) {
		this.charmIndex = charmIndex;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public void setGuanzhu(String guanzhu) {
		this.guanzhu = guanzhu;
	}

	public void setIdfid(String idfid) {
		this.idfid = idfid;
	}

	public void setIdfName(String idfName) {
		this.idfName = idfName;
	}

	public void setInfoCompleteness(String infoCompleteness) {
		this.infoCompleteness = infoCompleteness;
	}

	public void setJianJie(String jianJie) {
		this.jianJie = jianJie;
	}

	public void setJobApplyId(String jobApplyId) {
		this.jobApplyId = jobApplyId;
	}

	public void setJobTypeBean(JobTypeBean jobTypeBean) {
		this.jobTypeBean = jobTypeBean;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public void setNumofjobs(String numofjobs) {
		this.numofjobs = numofjobs;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setPhotos(ArrayList<PhotoBean> photos) {
		this.photos = photos;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVideos(ArrayList<VideoBean> videos) {
		this.videos = videos;
	}

	// 清除 登录所需要的变量
	public void clearAll() {
		// Only these five fields are reset; photos, videos, score, the nested beans and the other
		// profile fields keep their values until they are overwritten.
		this.userName = null;
		this.passWord = null;
		this.userid = null;
		this.email = null;
		this.mobilephone = null;
	}

}
