/*
 * Callbacks through which a filter UI reports order, type or location choices, or a reset.
 */
package com.zenvovia.interfaces;

public interface NoticeFilterListener {

    void newFilter(int order, String value);

    void typeFilter(String id, String value);

    void localFilter(int proId, int cityId, String cityName);

    void reset();
}
