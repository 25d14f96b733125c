/*
 * Holds three independent lists of strings, type, tag and hot, each stored and returned by
 * reference with no copy, so edits through a getter's result change this object.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class HotTag implements Serializable {
    private List<String> type;
    private List<String> tag;
    private List<String> hot;

    public void setType(List<String> type) {
        this.type = type;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getType() {
        return type;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setHot(List<String> hot) {
        this.hot = hot;
    }

    public List<String> getHot() {
        return hot;
    }
}
