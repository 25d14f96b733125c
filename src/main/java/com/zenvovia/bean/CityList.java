package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Provinces, or the cities of one province (citylist).
 */
public class CityList implements Serializable {
    private List<CityEntity> city;

    public List<CityEntity> getCity() {
        return city;
    }

    /**
     * postion is client-only: the row index in the province list.
     */
    public static class CityEntity implements Serializable {
        private int id;
        private String value;
        private int postion;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }
    }
}
