/*
 * Extends User with detail data: two ints, flags and flag, and eight lists that all start as empty
 * ArrayLists. Because of those initializers, getters return an empty list instead of null for any
 * list never set, unless a setter is later given null. Gson, used here through @SerializedName,
 * maps JSON keys to field names, and TypesEntity is the one nested type.
 */
package com.zenvovia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:用户详细信息bean
 */

public class UserDetailInfo extends User {

    /**
     * flags and flag are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private int flags;
    private int flag;
    private ArrayList<String> image = new ArrayList<>();
    private ArrayList<String> honny = new ArrayList<>();
    private ArrayList<TypesEntity> types = new ArrayList<>();
    @SerializedName("case")
    private ArrayList<CaseEntity> caseX = new ArrayList<>();
    private ArrayList<StudyEntity> study = new ArrayList<>();
    private ArrayList<ApprovalEntity> approval = new ArrayList<>();
    private ArrayList<CommentsEntity> comments = new ArrayList<>();
    private ArrayList<TagsEntity> tags = new ArrayList<>();

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns the live list; adding to it changes this object's image data directly.
     */
    public ArrayList<String> getImage() {
        return image;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public ArrayList<String> getHonny() {
        return honny;
    }

    public void setHonny(ArrayList<String> honny) {
        this.honny = honny;
    }

    public ArrayList<TypesEntity> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<TypesEntity> types) {
        this.types = types;
    }

    public ArrayList<CaseEntity> getCaseX() {
        return caseX;
    }

    public void setCaseX(ArrayList<CaseEntity> caseX) {
        this.caseX = caseX;
    }

    public ArrayList<StudyEntity> getStudy() {
        return study;
    }

    public void setStudy(ArrayList<StudyEntity> study) {
        this.study = study;
    }

    public ArrayList<ApprovalEntity> getApproval() {
        return approval;
    }

    public void setApproval(ArrayList<ApprovalEntity> approval) {
        this.approval = approval;
    }

    public ArrayList<CommentsEntity> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentsEntity> comments) {
        this.comments = comments;
    }

    public ArrayList<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsEntity> tags) {
        this.tags = tags;
    }

    /**
     * TypesEntity holds pid as an int and title as a string; pid reads 0 until setPid runs, and
     * toString prints pid bare and title quoted.
     */
    public static class TypesEntity implements Serializable {
        /**
         * pid : 4
         * title : 血液学
         */

        private int pid;
        private String title;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "TypesEntity{" +
                    "pid=" + pid +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
