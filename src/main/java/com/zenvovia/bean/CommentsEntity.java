/*
 * Holds one comment: the author's name, avatar, type and uid, plus the comment text and time.
 * Every field is a string with both a getter and a setter.
 */
package com.zenvovia.bean;

import java.io.Serializable;

public class CommentsEntity implements Serializable {
    private String name;
    private String face;
    private String type;
    private String text;
    private String time;
    /**
     * uid identifies the author separately from the display name, which need not be unique.
     */
    private String uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
