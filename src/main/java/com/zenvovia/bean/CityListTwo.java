/*
 * Holds a parsed province and city tree, plus two picker lists built from it. Both option lists
 * start empty with each new object and can only be reached through their getters, so the code that
 * fills them adds to the returned lists in place.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Province and city tree (citylist2). The two option lists are client-only: the picker
 * lists that CitylistTwoRequest fills from the tree.
 */
public class CityListTwo implements Serializable {
    private List<CityEntity> city;
    /**
     * Created here rather than parsed, so these getters return a list even before anything has
     * been added.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    public List<CityEntity> getCity() {
        return city;
    }

    public ArrayList<String> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    public static class CityEntity implements Serializable {
        private int id;
        private String value;
        private List<ChildEntity> child;

        /**
         * Province ids are ints here, while child ids are strings.
         */
        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public List<ChildEntity> getChild() {
            return child;
        }

        public static class ChildEntity implements Serializable {
            private String id;
            private String value;

            public String getId() {
                return id;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
