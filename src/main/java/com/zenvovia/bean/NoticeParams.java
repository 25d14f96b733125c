/*
 * Holds the current filters of the notice list: province, city, subtype, type, sort order, a
 * position as lat and lng, and a free-text where. Every field has a plain getter and setter. The
 * numbers start at 0 and where starts as null until a setter runs.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * Filters of the notice list (client-only).
 */
public class NoticeParams implements Serializable {
    /**
     * city and pro are ints here, while CreateParams keeps the same two as strings.
     */
    private int city;
    private int pro;
    private int subtype;
    private int type;
    private int order;
    /**
     * A position of 0.0 and 0.0 cannot be told apart from no position being set.
     */
    private double lat;
    private double lng;
    private String where;

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
