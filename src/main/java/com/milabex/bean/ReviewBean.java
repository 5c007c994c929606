/*
 * Serializable record of one review: id, reviewer name, score, star count, text and time, all
 * strings.
 */
package com.milabex.bean;

import java.io.Serializable;

public class ReviewBean implements Serializable{

    private String reviewId;//评论id
    private String reviewUserName;//评论用户名
    /**
     * score and starnum are separate text fields; nothing here parses them or keeps them
     * consistent.
     */
    private String score;//评分
    private String reviewMessage;//评价内容
    private String starnum;//星级
    /**
     * reviewTime is stored as given, with no parsing or format check.
     */
    private String reviewTime;//评论时间

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getReviewUserName() {
        return reviewUserName;
    }

    public String getScore() {
        return score;
    }

    public String getStarnum() {
        return starnum;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setReviewUserName(String reviewUserName) {
        this.reviewUserName = reviewUserName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStarnum(String starnum) {
        this.starnum = starnum;
    }
}
