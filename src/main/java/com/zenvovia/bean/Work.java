/*
 * Wraps one CaseEntity list stored in caseX; @SerializedName maps it to the JSON key case, a
 * reserved word in Java.
 */
package com.zenvovia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Work implements Serializable {


    @SerializedName("case")
    private List<CaseEntity> caseX;

    public void setCaseX(List<CaseEntity> caseX) {
        this.caseX = caseX;
    }

    public List<CaseEntity> getCaseX() {
        return caseX;
    }

}
