package com.milabex.bean;

/**
 * Plain public fields with no accessors. The class is not Serializable, and every field starts
 * null.
 */
public class ShareBean {

    public String appSource;//分享应用
    public String summary;//分享描述
    public String imageUrl;//分享图片url
    public String targetUrl;//分享链接url
    public String title;//分享内容标题
}
