/*
 * Carries five string fields plus a boolean isClick that starts false and changes only through
 * setIsClick. Mark holds a list of these, and toString prints the five strings but not isClick.
 */
package com.zenvovia.bean;

import java.io.Serializable;

public class Personal implements Serializable {
    private String name;
    private String face;
    private String type;
    private String id;
    private String uid;
    /**
     * isClick lives on the object itself, so toggling it on an entry inside a shared list is seen
     * by every holder of that list.
     */
    private boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean click) {
        isClick = click;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "Personal{" +
                "name='" + name + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
