/*
 * Holds a parsed two-level category tree. Each top entry has an id, a label and child entries that
 * carry only a title. It has no setters, so it is read-only once parsed.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Industry categories with their children (choiselist2).
 */
public class ChoiseList implements Serializable {
    private List<StyleEntity> style;

    public List<StyleEntity> getStyle() {
        return style;
    }

    public static class StyleEntity implements Serializable {
        private String id;
        private String value;
        private List<ChildEntity> child;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public List<ChildEntity> getChild() {
            return child;
        }

        /**
         * Children have no id of their own, only a title.
         */
        public static class ChildEntity implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
