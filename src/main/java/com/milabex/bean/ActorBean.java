/*
 * Serializable holder for one worker's profile fields, all stored as strings with plain getters
 * and setters. No value is checked or converted, so numeric values such as age, height and weight
 * keep whatever text was set.
 */
package com.milabex.bean;

import java.io.Serializable;

public class ActorBean implements Serializable{

    /**
     * _id is a string here, while JobBean keeps its _id as an int.
     */
    private String _id;//工友id
    private String name;//工友名
    private String sex;//性别
    private String qq;//qq号
    private String age;//年龄
    private String height;//身高
    private String weight;//体重
    private String zhengmianallUrl;//正面全身照
    private String cemianallUrl;//侧面全身照
    private String zhengmianfaceUrl;//正面头像
    private String cemianfaceUrl;//侧面头像
    /**
     * major, feature and jiguan start as empty strings, so their getters return "" rather than
     * null until a setter replaces them; every other field starts as null.
     */
    private String major = "";//特长舞台
    private String feature = "";//兴趣特长
    private String weixing;//纬星
    private String birthday;//出生日
    private String sanwei;//三围
    private String isvisiblePhone;//是否可见
    private String jiguan = "";//祖籍
    private String address;//通讯地址
    /**
     * imageUrl is kept apart from the four photo URLs, each with its own accessor pair.
     */
    private String imageUrl;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCemianallUrl() {
        return cemianallUrl;
    }

    public String getCemianfaceUrl() {
        return cemianfaceUrl;
    }

    public String getFeature() {
        return feature;
    }

    public String getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsvisiblePhone() {
        return isvisiblePhone;
    }

    public String getJiguan() {
        return jiguan;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getQq() {
        return qq;
    }

    public String getSanwei() {
        return sanwei;
    }

    public String getSex() {
        return sex;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeixing() {
        return weixing;
    }

    public String getZhengmianallUrl() {
        return zhengmianallUrl;
    }

    public String getZhengmianfaceUrl() {
        return zhengmianfaceUrl;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCemianallUrl(String cemianallUrl) {
        this.cemianallUrl = cemianallUrl;
    }

    public void setCemianfaceUrl(String cemianfaceUrl) {
        this.cemianfaceUrl = cemianfaceUrl;
    }

    public void setFeature(String feature) {
        // Passing null replaces the empty-string default, after which getFeature returns null.
        this.feature = feature;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsvisiblePhone(String isvisiblePhone) {
        this.isvisiblePhone = isvisiblePhone;
    }

    public void setJiguan(String jiguan) {
        // Passing null replaces the empty-string default, after which getJiguan returns null.
        this.jiguan = jiguan;
    }

    public void setMajor(String major) {
        // Passing null replaces the empty-string default, after which getMajor returns null.
        this.major = major;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSanwei(String sanwei) {
        this.sanwei = sanwei;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeixing(String weixing) {
        this.weixing = weixing;
    }

    public void setZhengmianallUrl(String zhengmianallUrl) {
        this.zhengmianallUrl = zhengmianallUrl;
    }

    public void setZhengmianfaceUrl(String zhengmianfaceUrl) {
        this.zhengmianfaceUrl = zhengmianfaceUrl;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
