/*
 * Holds one read-only education entry from the profile: school, major, start time and etime.
 * Unlike EduEntity it has no id and no setters.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * One education entry as the profile (userinfo2) lists it.
 */
public class StudyEntity implements Serializable {
    private String company;
    private String post;
    private String startime;
    private String etime;

    public String getCompany() {
        return company;
    }

    public String getPost() {
        return post;
    }

    public String getStartime() {
        return startime;
    }

    public String getEtime() {
        return etime;
    }
}
