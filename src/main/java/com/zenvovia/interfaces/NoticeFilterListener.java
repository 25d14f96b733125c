package com.zenvovia.interfaces;

/**
 * Implementers receive each kind of filter through its own callback.
 */
public interface NoticeFilterListener {

    void newFilter(int id, String names);

    void typeFilter(String name, String companyId);

    void localFilter(int isCheck, int id, String names);

    void reset();
}
