/*
 * Wraps one list of MemberEntity records, stored and returned by reference. Each MemberEntity
 * mixes data values (strings plus the ints num, role and flag) with two booleans, isSelect and
 * isMember, that start false and change only through their setters.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:群成员bean
 */

public class GroupMember implements Serializable {
    private List<MemberEntity> member;

    public void setMember(List<MemberEntity> member) {
        this.member = member;
    }

    public List<MemberEntity> getMember() {
        return member;
    }

    /**
     * Serializable is needed here as well as on GroupMember, because Java serialization of the
     * outer object throws NotSerializableException on any list element whose class lacks it.
     */
    public static class MemberEntity implements Serializable {

        private String name;
        private String face;
        private String source;
        private String company;
        private String post;
        private String id;
        private String uid;
        private int num;
        private int role;
        private int flag;
        /**
         * Both booleans default to false, the value every new member reports until setIsSelect or
         * setIsMember is called.
         */
        private boolean isSelect;
        private boolean isMember;

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The setter is named setIsSelect while the getter is isSelect(), so code that pairs
         * accessors by name must use these exact names.
         */
        public void setIsSelect(boolean select) {
            isSelect = select;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setIsMember(boolean member) {
            this.isMember = member;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getSource() {
            return source;
        }

        public String getCompany() {
            return company;
        }

        public String getPost() {
            return post;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public int getNum() {
            return num;
        }

        public int getRole() {
            return role;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Builds a one-line dump with quoted strings and bare ints; a null string prints as
         * name='null', and isSelect and isMember are not included, so the output cannot show
         * selection state.
         */
        @Override
        public String toString() {
            return "MemberEntity{" +
                    "name='" + name + '\'' +
                    ", face='" + face + '\'' +
                    ", source='" + source + '\'' +
                    ", company='" + company + '\'' +
                    ", post='" + post + '\'' +
                    ", id='" + id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", num=" + num +
                    ", role=" + role +
                    ", flag=" + flag +
                    '}';
        }
    }


}
