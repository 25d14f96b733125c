/*
 * Serializable data holder for one post item, with plain accessors and no logic of its own. width,
 * height and flag are ints and read 0 when unset, while the counts anum, cnum and snum are kept as
 * strings.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * positonImage is not transient, so the current position is serialized along with the data fields.
 */
public class BaoliaoEntity implements Serializable{
    /**
     * id : null
     * name : 没昵称
     * width : 0
     * height : 0
     * flag : 0
     * text : null
     * anum : 642
     * cnum : 17
     * snum : 0
     * image : null
     */
    private String id;
    private String name;
    private int width;
    private int height;
    private int flag;
    private String text;
    private String anum;
    private String cnum;
    private String snum;
    /**
     * Declared as an ArrayList rather than a List, so setImage accepts only that concrete type. It
     * stays null until set.
     */
    private ArrayList<String> image;
    //用于遍历图片的位置。
    private int positonImage = 0;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAnum(String anum) {
        this.anum = anum;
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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    public String getAnum() {
        return anum;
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

    public int getPositonImage() {
        return positonImage;
    }

    public void setPositonImage(int positonImage) {
        this.positonImage = positonImage;
    }

    @Override
    public String toString() {
        // The image list is printed through its own toString, so each URL string appears in full.
        return "BaoliaoEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", flag=" + flag +
                ", text='" + text + '\'' +
                ", anum='" + anum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", snum='" + snum + '\'' +
                ", image=" + image +
                '}';
    }
}
