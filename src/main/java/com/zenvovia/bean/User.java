/*
 * Holds the signed-in user's profile. Extending LitePal's DataSupport makes each instance a row
 * that can be saved and queried, and Serializable lets it be passed in an Intent or Bundle. Every
 * field is a string except tnum, an int. Some fields are write-only in this class: time, company,
 * age, address, qq, text, lat, lng, snum, pin, school, tag, xueli, devicetoken and watch. uid and
 * num have only getters, so they are filled by parsing alone.
 */
package com.zenvovia.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * The signed-in user, stored locally (one row) and parsed from the login and register replies.
 * Superclass of UserDetailInfo, so it declares none of that class's fields.
 */
public class User extends DataSupport implements Serializable {
    /**
     * Stored as a string although its only setter takes an int.
     */
    private String id;
    /**
     * No setter, so uid is only filled when the object is parsed or loaded.
     */
    private String uid;
    private String mobile;
    private String name;
    private String sex;
    private String face;
    private String time;
    private String type;
    private String level;
    private String email;
    private String company;
    private String post;
    private String age;
    private String address;
    private String qq;
    private String wei;
    private String text;
    private String source;
    /**
     * lat and lng are strings here, while NoticeParams keeps its position as doubles.
     */
    private String lat;
    private String lng;
    private String anum;
    private String cnum;
    private String snum;
    private String birthday;
    private String city;
    private String home;
    private String sign;
    private String pin;
    private String xuex;
    private String school;
    private String constellation;
    private String tag;
    private String xueli;
    private String height;
    private String weight;
    /**
     * Write-only like the other setter-only fields: it can be set and saved, but not read back
     * through this class.
     */
    private String devicetoken;
    private String watch;
    /**
     * num has a getter but no setter, unlike tnum, which has both.
     */
    private String num;
    /**
     * The only int field, so it reads 0 until it is parsed or set through setTnum.
     */
    private int tnum;

    public String getId() {
        return id;
    }

    // The hand-built parse in OtherDetailRequest reads id as an int.
    public void setId(int id) {
        // setId(42) stores "42", and getId then returns that string.
        this.id = String.valueOf(id);
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getXuex() {
        return xuex;
    }

    public void setXuex(String xuex) {
        this.xuex = xuex;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    public String getNum() {
        return num;
    }

    public int getTnum() {
        return tnum;
    }

    public void setTnum(int tnum) {
        this.tnum = tnum;
    }
}
