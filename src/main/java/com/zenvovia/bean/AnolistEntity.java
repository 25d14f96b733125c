/*
 * Serializable data holder for one list item, with a plain getter and setter for each field and no
 * logic of its own. The field types decide how values must arrive: distance and num are ints, tag
 * is a list of strings, and the money and time values are kept as strings. toString prints every
 * field except snum, so snum does not appear when this object is logged.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a whole instance can be passed on, for example in an Intent extra or
 * a Bundle. The list stored in tag must itself be serializable for that to succeed.
 */
public class AnolistEntity implements Serializable {
    //id== ano ,snum== talk

    private String id;
    private String zflag;
    private String paytype;
    private String rongtype;
    private String name;
    private String image;
    /**
     * Kept as an int, so it reads 0 when it has never been set.
     */
    private int distance;
    private String subtype;
    private String pro;
    private String city;
    private String address;
    private String type;
    private String snum;
    private String time;
    /**
     * lmoney and hmoney are strings, so any comparison or arithmetic on them needs parsing by the
     * caller.
     */
    private String lmoney;
    private String hmoney;
    private int num;
    private String jtime;
    private String ltime;
    /**
     * Null until setTag is called. getTag returns the stored list itself, so changes made through
     * it affect this object.
     */
    private List<String> tag;

    public String getSnum() {
        return snum;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setZflag(String zflag) {
        this.zflag = zflag;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRongtype(String rongtype) {
        this.rongtype = rongtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLmoney(String lmoney) {
        this.lmoney = lmoney;
    }

    public void setHmoney(String hmoney) {
        this.hmoney = hmoney;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getZflag() {
        return zflag;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getRongtype() {
        return rongtype;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getDistance() {
        return distance;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPro() {
        return pro;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getLmoney() {
        return lmoney;
    }

    public String getHmoney() {
        return hmoney;
    }

    public int getNum() {
        return num;
    }

    public String getJtime() {
        return jtime;
    }

    public String getLtime() {
        return ltime;
    }

    public List<String> getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes and ints bare, so a null String shows as 'null'
        // inside quotes.
        return "AnolistEntity{" +
                "id='" + id + '\'' +
                ", zflag='" + zflag + '\'' +
                ", paytype='" + paytype + '\'' +
                ", rongtype='" + rongtype + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", distance=" + distance +
                ", subtype='" + subtype + '\'' +
                ", pro='" + pro + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", lmoney='" + lmoney + '\'' +
                ", hmoney='" + hmoney + '\'' +
                ", num=" + num +
                ", jtime='" + jtime + '\'' +
                ", ltime='" + ltime + '\'' +
                ", tag=" + tag +
                '}';
    }
}
