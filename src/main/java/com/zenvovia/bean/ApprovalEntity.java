/*
 * Serializable holder of three string fields, name, face and uid, with getters, setters and a
 * toString that prints each one in quotes.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * Every field is a String, so each value stays null until its setter is called.
 */
public class ApprovalEntity implements Serializable{
    private String name;
    private String face;
    private String uid;

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ApprovalEntity{" +
                "name='" + name + '\'' +
                ", face='" + face + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
