/*
 * Carries ten string properties, each with a setter and getter that store and return the value
 * unchanged; nothing is validated, trimmed or defaulted, so each getter returns null until its
 * setter runs. No serialVersionUID is declared, so Java serialization derives the version id from
 * the class shape, and adding or removing a field makes previously serialized copies unreadable.
 */
package com.zenvovia.bean;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private String name;
    private String face;
    private String id;
    private String uid;
    private String logo;
    private String uname;
    private String gid;
    private String groupid;
    /**
     * groupmaxcount is kept as a String, so a caller that needs a number must parse it and handle
     * null or non-numeric text itself.
     */
    private String groupmaxcount;
    private String groupifcheck;

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupmaxcount(String groupmaxcount) {
        this.groupmaxcount = groupmaxcount;
    }

    public void setGroupifcheck(String groupifcheck) {
        this.groupifcheck = groupifcheck;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getLogo() {
        return logo;
    }

    public String getUname() {
        return uname;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupmaxcount() {
        return groupmaxcount;
    }

    public String getGroupifcheck() {
        return groupifcheck;
    }
}
