/*
 * Serializable holder for one topic's details, with plain accessors and no logic. Besides its
 * scalar fields it holds lists of image strings, approval entries, comments and share items. Most
 * scalar fields are strings, while width, height and flag are ints. toString prints neither anum
 * nor positonImage.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 友圈，帖子详情
 */
public class DetailTopic implements Serializable{

    /**
     * level : 0
     * type : 2
     * id : 1474
     * width : 640
     * height : 427
     * uid : 1024
     * text : *
     * time : 30分钟前
     * znum : 0
     * cnum : 0
     * flag : 0
     * snum : 0
     */

    private String name;
    private String level;
    private String face;
    private String type;
    private String id;
    /**
     * width and height are ints, so they read 0 until they are set.
     */
    private int width;
    private int height;
    private String uid;
    private String text;
    private String time;
    private String znum;
    private String cnum;
    private int flag;
    private String snum;
    private String anum;

    /**
     * anum is read and written through these two methods only.
     */
    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    /**
     * 用prot-jsonarray接收，正常返回一定是json数据
     */
    private ArrayList<String> image;
    /**
     * Each entry is an ApprovalEntity made of a name, a face and a uid, all strings.
     */
    private List<ApprovalEntity> approval;
    /**
     * Elements are CommentsEntity objects. The list stays null until setComments is called.
     */
    private List<CommentsEntity> comments;
    /**
     * share
     * 不确定以后放什么，所以用list代替
     */
    private List<?> share;


    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setZnum(String znum) {
        this.znum = znum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    /**
     * Takes an ArrayList rather than a List, so callers must pass that concrete type. getImage
     * returns the same list object.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setApproval(List<ApprovalEntity> approval) {
        this.approval = approval;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    /**
     * Accepts a list with any element type, so code that reads getShare must check or cast each
     * element.
     */
    public void setShare(List<?> share) {
        this.share = share;
    }

    /**
     * positonImage gets its starting value of 0 from its initialiser further down. These two
     * accessors are the only way it changes, and because it is not transient it is serialized with
     * the other fields.
     */
    public int getPositonImage() {
        return positonImage;
    }

    public void setPositonImage(int positonImage) {
        this.positonImage = positonImage;
    }

    //用于遍历图片的位置。
    private int positonImage = 0;
    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getZnum() {
        return znum;
    }

    public String getCnum() {
        return cnum;
    }

    public int getFlag() {
        return flag;
    }

    public String getSnum() {
        return snum;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public List<ApprovalEntity> getApproval() {
        return approval;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    public List<?> getShare() {
        return share;
    }

    @Override
    public String toString() {
        // The lists are printed through their elements' own toString, so approval entries appear
        // in ApprovalEntity's format.
        return "DetailTopic{" +
                "name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", uid='" + uid + '\'' +
                ", text='" + text + '\'' +
                ", time='" + time + '\'' +
                ", znum='" + znum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", flag=" + flag +
                ", snum='" + snum + '\'' +
                ", image=" + image +
                ", approval=" + approval +
                ", comments=" + comments +
                ", share=" + share +
                '}';
    }
}
