/*
 * Splits results into two lists of MyselfEntity, myself and other, each stored and returned by
 * reference; either is null until its setter runs.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class SearchGroups implements Serializable {

    private List<MyselfEntity> myself;
    private List<MyselfEntity> other;

    public void setMyself(List<MyselfEntity> myself) {
        this.myself = myself;
    }

    public void setOther(List<MyselfEntity> other) {
        this.other = other;
    }

    public List<MyselfEntity> getMyself() {
        return myself;
    }

    public List<MyselfEntity> getOther() {
        return other;
    }

}
