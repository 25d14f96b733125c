/*
 * Serializable wrapper around one list of EduEntity items, with only a getter and a setter for it.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class Education implements Serializable {

    private List<EduEntity> edu;

    public void setEdu(List<EduEntity> edu) {
        this.edu = edu;
    }

    public List<EduEntity> getEdu() {
        return edu;
    }
}
