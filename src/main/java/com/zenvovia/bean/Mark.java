/*
 * Wraps one list of Personal entries; its toString prints the list through Personal.toString, so
 * each entry shows name, face, type, id and uid but not isClick.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:收藏列表bean
 */

public class Mark implements Serializable{
    private List<Personal> mark;

    public void setMark(List<Personal> mark) {
        this.mark = mark;
    }

    public List<Personal> getMark() {
        return mark;
    }

    @Override
    public String toString() {
        return "Mark{" +
                "mark=" + mark +
                '}';
    }
}
