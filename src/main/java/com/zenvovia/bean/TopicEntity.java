/*
 * Carries one record with string details, int width, height and flag, a list of image strings, and
 * lists of ApprovalEntity and CommentsEntity records. Setters store and getters return values and
 * list references unchanged, so the lists are shared with callers. positonImage is an extra int
 * that starts at 0 and changes only through its setter; toString prints every field, positonImage
 * included, and renders the three lists through their own toString.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicEntity implements Serializable {

    private String name;
    private String level;
    private String face;
    private String type;
    private String id;
    /**
     * width and height are plain ints, defaulting to 0 when never set; a caller dividing one by
     * the other to get a ratio must guard against a 0 height.
     */
    private int width;
    private int height;
    private String uid;
    private int flag;
    private String text;
    private String time;
    /**
     * znum, cnum and snum are strings, so arithmetic on them means parsing, changing and writing
     * back a String through the matching setter; null or non-numeric text is the caller's to
     * handle.
     */
    private String znum;
    private String cnum;
    private String snum;
    /**
     * ArrayList for images but List for approval and comments, so setImage takes only an ArrayList
     * while the other two setters accept any List.
     */
    private ArrayList<String> image;
    private List<ApprovalEntity> approval;
    private List<CommentsEntity> comments;

    /**
     * The explicit = 0 matches the int default; the value holds until setPositonImage is called.
     */
    private int positonImage =0;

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

    public void setFlag(int flag) {
        this.flag = flag;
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

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setApproval(List<ApprovalEntity> approval) {
        this.approval = approval;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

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

    public int getFlag() {
        return flag;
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
    public int getPositonImage() {
        return positonImage;
    }

    public void setPositonImage(int positonImage) {
        this.positonImage = positonImage;
    }

    /**
     * A null list prints as null and an empty one as []; each approval and comment element appears
     * through its own toString.
     */
    @Override
    public String toString() {
        return "TopicEntity{" +
                "name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", uid='" + uid + '\'' +
                ", flag=" + flag +
                ", text='" + text + '\'' +
                ", time='" + time + '\'' +
                ", znum='" + znum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", snum='" + snum + '\'' +
                ", positonImage=" + positonImage +
                ", image=" + image +
                ", approval=" + approval +
                ", comments=" + comments +
                '}';
    }
}
