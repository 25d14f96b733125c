/*
 * Holds a parsed user search result: a list of users, each with an id, name, avatar and type.
 * There are no setters.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User search result (search).
 */
public class Search implements Serializable {
    private List<UserEntity> user;

    public List<UserEntity> getUser() {
        return user;
    }

    public static class UserEntity implements Serializable {
        private String id;
        private String name;
        private String face;
        private String type;

        public String getId() {
            return id;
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
    }
}
