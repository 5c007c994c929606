/*
 * Plain holder for one ad, with a title, an image URL and the id of the job it opens; it has no
 * logic beyond setters and getters.
 */
package com.milabex.bean;

public class ADBean {
    // 广告信息
    private String title;//标题
    private String imageUrl;//图片地址
    private String jobId;//点击打开的通告id

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJobId() {
        return jobId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
