/*
 * Holds a parsed list of group invitations and applications. Each entry carries its id, sender,
 * group id, display name, avatar, type, time, status flag and relation flag, all as strings.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group invitations and applications (invitalist).
 */
public class ApplyGroup implements Serializable {
    /**
     * No setter, so the list is only ever filled by parsing.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * flag: "0" open, "1" accepted, "2" ignored. relation_flag: "1" or "0".
     */
    public static class ListEntity implements Serializable {
        private String id;
        private String sender;
        private String groupid;
        private String name;
        private String face;
        private String type;
        private String time;
        private String flag;
        private String relation_flag;

        public String getId() {
            return id;
        }

        public String getSender() {
            return sender;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getFlag() {
            return flag;
        }

        /**
         * flag is the only field with a setter, so an entry's status is the one value the client
         * can change in place, e.g. from "0" to "1".
         */
        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getRelation_flag() {
            return relation_flag;
        }
    }
}
