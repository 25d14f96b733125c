/*
 * Holds a parsed friend list. Each FriendsEntity has an id, uid, name, avatar and type from the
 * reply, plus a selection flag kept on the client only.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Friend list (conanctlist).
 */
public class ContactList implements Serializable {
    private List<FriendsEntity> friends;

    public List<FriendsEntity> getFriends() {
        return friends;
    }

    /**
     * isCheck is client-only.
     */
    public static class FriendsEntity implements Serializable {
        private String id;
        private String uid;
        private String name;
        private String face;
        private String type;
        /**
         * Starts false for every friend; only setIsCheck changes it, so a selection is lost when
         * the list is parsed again.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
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

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
