/*
 * Holds one work entry: employer, post, description text, and start and end times, all as strings.
 * Every field except id has a setter, so a form can fill an entry while the parsed id stays fixed.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * One work entry.
 */
public class CaseEntity implements Serializable {
    private String id;
    private String company;
    private String post;
    private String text;
    /**
     * Both times are kept as the strings they arrive as; nothing here parses or orders them.
     */
    private String startime;
    private String endtime;

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
