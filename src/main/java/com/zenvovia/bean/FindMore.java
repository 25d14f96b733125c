/*
 * Holds the parsed ranking list of one section. Each entry has a user id, name, avatar, type,
 * count and source, and none of them has a setter.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ranking list of one Find section (morerecoment).
 */
public class FindMore implements Serializable {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        private String uid;
        private String name;
        private String face;
        private String type;
        /**
         * num is the only int field, so it reads 0 when no value was set.
         */
        private int num;
        private String source;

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

        public int getNum() {
            return num;
        }

        public String getSource() {
            return source;
        }
    }
}
