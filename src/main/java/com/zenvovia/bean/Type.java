/*
 * Holds a parsed choice list. Each StyleEntity has an id, a pid, a value and an isSelect flag kept
 * on the client only.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Choice list of one type (choiselist).
 */
public class Type implements Serializable {
    private List<StyleEntity> style;

    public List<StyleEntity> getStyle() {
        return style;
    }

    /**
     * isSelect is client-only.
     */
    public static class StyleEntity implements Serializable {
        private String id;
        private String pid;
        private String value;
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * pid has a setter but no getter in this class.
         */
        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * isSelect starts false and changes only here, so the selection is lost when the list is
         * parsed again.
         */
        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
