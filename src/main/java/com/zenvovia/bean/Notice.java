/*
 * Holds two separate lists of the same element type, anolist and ano, each stored and returned by
 * reference.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {
    private List<AnolistEntity> anolist;
    private List<AnolistEntity> ano;

    public void setAnolist(List<AnolistEntity> anolist) {
        this.anolist = anolist;
    }

    public List<AnolistEntity> getAnolist() {
        return anolist;
    }

    public List<AnolistEntity> getAno() {
        return ano;
    }

    public void setAno(List<AnolistEntity> ano) {
        this.ano = ano;
    }

    /**
     * Prints both lists through List.toString, which in turn calls each element's toString; a list
     * never set prints as null.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "anolist=" + anolist +
                ", ano=" + ano +
                '}';
    }
}
