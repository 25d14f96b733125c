/*
 * Holds a parsed list of messages. Each entry carries the sender's uid, name, avatar and type,
 * plus the time, a status flag and a subtype.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Message list (mymessagelist).
 */
public class MyMessage implements Serializable {
    private List<MessageEntity> message;

    public List<MessageEntity> getMessage() {
        return message;
    }

    /**
     * subtype: "2" friend request, "4" V request.
     */
    public static class MessageEntity implements Serializable {
        private String id;
        private String uid;
        private String name;
        private String face;
        private String type;
        private String time;
        /**
         * flag is the only field with a setter, so status is the one value the client changes in
         * place after acting on a message.
         */
        private String flag;
        /**
         * Read-only. Code that handles a message by type checks this value, e.g. "2" for a friend
         * request.
         */
        private String subtype;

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

        public String getTime() {
            return time;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSubtype() {
            return subtype;
        }
    }
}
