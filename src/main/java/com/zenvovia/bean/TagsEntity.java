/*
 * Holds one tag record: tag, num and id as strings, approval as an int, plus pos, which toString
 * leaves out.
 */
package com.zenvovia.bean;

import java.io.Serializable;

public class TagsEntity implements Serializable {
    /**
     * tag : 血小板增多
     * num : 295
     * approval : 0
     * id : 1
     */

    private String tag;
    private String num;
    private int approval;
    private String id;
    /**
     * pos starts at 0 as the int default and changes only through setPos, so an entry never
     * positioned reports 0.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setApproval(int approval) {
        this.approval = approval;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public String getNum() {
        return num;
    }

    public int getApproval() {
        return approval;
    }

    public String getId() {
        return id;
    }

    /**
     * Quotes tag, num and id, prints approval bare, and omits pos, so two entries differing only
     * in pos print identically.
     */
    @Override
    public String toString() {
        return "TagsEntity{" +
                "tag='" + tag + '\'' +
                ", num='" + num + '\'' +
                ", approval=" + approval +
                ", id='" + id + '\'' +
                '}';
    }
}
