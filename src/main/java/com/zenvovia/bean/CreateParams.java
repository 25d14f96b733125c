/*
 * Collects the values of a new notice as a form fills them in. They cover photos, name, subtype,
 * lmoney and hmoney, rongtype, province, city, address, jtime, contact, mobile, email, wei, note,
 * pay type, sex and num. Every field has a getter and a setter, and nothing is checked or
 * converted here. Most fields are strings and stay null until set; paytype and sex are ints and
 * start at 0.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * Form values of a new notice (client-only). file holds the comma-joined local photo paths.
 */
public class CreateParams implements Serializable {
    /**
     * Two photos give a value like "a.jpg,b.jpg"; with no photos it stays null unless set.
     */
    private String file;
    private String name;
    private String subtype;
    private String lmoney;
    private String hmoney;
    private String rongtype;
    /**
     * pro and city are strings here, while NoticeParams holds its own pro and city as ints.
     */
    private String pro;
    private String city;
    private String address;
    private String jtime;
    private String contact;
    private String mobile;
    private String email;
    private String wei;
    private String note;
    /**
     * Starts at 0, so an unset pay type looks the same as a chosen 0.
     */
    private int paytype;
    /**
     * Also an int defaulting to 0, unlike User, where sex is a string.
     */
    private int sex;
    /**
     * num is kept as a string even though paytype and sex are ints.
     */
    private String num;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getLmoney() {
        return lmoney;
    }

    public void setLmoney(String lmoney) {
        this.lmoney = lmoney;
    }

    public String getHmoney() {
        return hmoney;
    }

    public void setHmoney(String hmoney) {
        this.hmoney = hmoney;
    }

    public String getRongtype() {
        return rongtype;
    }

    public void setRongtype(String rongtype) {
        this.rongtype = rongtype;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJtime() {
        return jtime;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
