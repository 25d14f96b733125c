/*
 * Holds two lists as a plain data carrier: anolist of AnolistEntity and other of OtherEntity, each
 * stored and returned by reference with no copying, so a caller that edits a returned list edits
 * this object. Java serialization of an instance fails if any element of either list, or of an
 * OtherEntity's data list, is not itself serializable.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:首页信息bean
 */

public class Find implements Serializable {
    private List<AnolistEntity> anolist;
    private List<OtherEntity> other;

    public void setAnolist(List<AnolistEntity> anolist) {
        this.anolist = anolist;
    }

    public void setOther(List<OtherEntity> other) {
        this.other = other;
    }

    public List<AnolistEntity> getAnolist() {
        return anolist;
    }

    public List<OtherEntity> getOther() {
        return other;
    }

    /**
     * One entry of the other list; type is a primitive int, so it reads 0 until setType is called,
     * while the String fields and the data list stay null.
     */
    public static class OtherEntity implements Serializable {
        private String title;
        private int type;
        private String targetid;
        private String subtype;
        private List<WebViewEntity> data;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTargetid(String targetid) {
            this.targetid = targetid;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public void setData(List<WebViewEntity> data) {
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getTargetid() {
            return targetid;
        }

        public String getSubtype() {
            return subtype;
        }

        public List<WebViewEntity> getData() {
            return data;
        }

    }
}
