/*
 * Serializable wrapper that holds one list of BaoliaoEntity items. Its toString prints the list,
 * which calls each item's own toString.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class Broken implements Serializable {

    private List<BaoliaoEntity> baoliao;

    public void setBaoliao(List<BaoliaoEntity> baoliao) {
        this.baoliao = baoliao;
    }

    public List<BaoliaoEntity> getBaoliao() {
        return baoliao;
    }

    @Override
    public String toString() {
        return "Broken{" +
                "baoliao=" + baoliao +
                '}';
    }
}
