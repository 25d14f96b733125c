package com.zenvovia.bean;

import java.io.Serializable;

/**
 * One banner or Find entry. flag "1", "3", "4": a notice (tid), "5": a web page (url),
 * "6": HTML content.
 */
public class WebViewEntity implements Serializable {
    private String image;
    private String flag;
    private String tid;
    private String url;
    private String content;

    public String getImage() {
        return image;
    }

    public String getFlag() {
        return flag;
    }

    public String getTid() {
        return tid;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
