/*
 * Carries eleven string properties with pass-through setters and getters; every value stays null
 * until set and nothing is parsed or checked. It has the same ten fields as GroupInfo plus role,
 * and SearchGroups uses it for both of its lists.
 */
package com.zenvovia.bean;

import java.io.Serializable;

public class MyselfEntity implements Serializable {

    private String name;
    private String face;
    private String id;
    private String groupid;
    private String uid;
    /**
     * role is a String here, while GroupMember.MemberEntity keeps role as an int, so values moved
     * between the two need conversion, and null must be handled.
     */
    private String role;
    private String logo;
    private String uname;
    private String gid;
    /**
     * groupmaxcount and groupifcheck are strings, so any numeric use of them requires parsing by
     * the caller.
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

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGroupifcheck(String groupifcheck) {
        this.groupifcheck = groupifcheck;
    }

    public void setGroupmaxcount(String groupmaxcount) {
        this.groupmaxcount = groupmaxcount;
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

    public String getGroupid() {
        return groupid;
    }

    public String getLogo() {
        return logo;
    }

    public String getUid() {
        return uid;
    }

    public String getRole() {
        return role;
    }

    public String getUname() {
        return uname;
    }

    public String getGid() {
        return gid;
    }

    public String getGroupifcheck() {
        return groupifcheck;
    }

    public String getGroupmaxcount() {
        return groupmaxcount;
    }
}
