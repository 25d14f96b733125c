/*
 * Carries a record of 24 fields, almost all strings, with two ints (flag and mark) and an
 * ArrayList of image strings. Every setter stores its argument as given and every getter returns
 * it as stored, so nothing here parses, validates or copies, and the image list is shared with
 * whoever passed it in. toString covers every field except sex, paytype and num.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Indexinfo implements Serializable {
    private String name;
    private String id;
    private String uid;
    private String rongtype;
    private String time;
    private String type;
    private String mobile;
    private String connect;
    private String email;
    private String wei;
    /**
     * lmoney and hmoney are strings; any ordering or arithmetic between them needs parsing by the
     * caller, and a null or non-numeric value must be handled there.
     */
    private String lmoney;
    private String hmoney;
    private String note;
    private String subtype;
    /**
     * flag and mark are primitive ints, so an instance that never had setFlag or setMark called
     * reports 0 for them, not null.
     */
    private int flag;
    private int mark;
    private String jtime;
    private String pro;
    private String address;
    private String city;
    /**
     * Declared as ArrayList rather than List, so setImage accepts only an ArrayList and getImage
     * hands back that same object.
     */
    private ArrayList<String> image;
    /**
     * num is a String here, unlike the int num in GroupMember.MemberEntity, so the two cannot be
     * compared without conversion.
     */
    private String num;
    private String paytype;
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRongtype(String rongtype) {
        this.rongtype = rongtype;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public void setLmoney(String lmoney) {
        this.lmoney = lmoney;
    }

    public void setHmoney(String hmoney) {
        this.hmoney = hmoney;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the list reference itself; later additions to the caller's list show up in getImage
     * and in toString.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getRongtype() {
        return rongtype;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getConnect() {
        return connect;
    }

    public String getEmail() {
        return email;
    }

    public String getWei() {
        return wei;
    }

    public String getLmoney() {
        return lmoney;
    }

    public String getHmoney() {
        return hmoney;
    }

    public String getNote() {
        return note;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getFlag() {
        return flag;
    }

    public int getMark() {
        return mark;
    }

    public String getJtime() {
        return jtime;
    }

    public String getPro() {
        return pro;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the live list, which is null if setImage was never called; callers iterating it must
     * check for null first.
     */
    public ArrayList<String> getImage() {
        return image;
    }

    /**
     * Strings are wrapped in single quotes and ints printed bare; the image list prints through
     * ArrayList.toString as [a, b]. With no fields set, the output shows name='null' and so on,
     * with flag=0, mark=0 and image=null.
     */
    @Override
    public String toString() {
        return "Indexinfo{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", rongtype='" + rongtype + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", mobile='" + mobile + '\'' +
                ", connect='" + connect + '\'' +
                ", email='" + email + '\'' +
                ", wei='" + wei + '\'' +
                ", lmoney='" + lmoney + '\'' +
                ", hmoney='" + hmoney + '\'' +
                ", note='" + note + '\'' +
                ", subtype='" + subtype + '\'' +
                ", flag=" + flag +
                ", mark=" + mark +
                ", jtime='" + jtime + '\'' +
                ", pro='" + pro + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", image=" + image +
                '}';
    }
}
