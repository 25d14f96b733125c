/*
 * Pairs a local image path with a selection flag that starts false and is changed only through
 * setIsCheck.
 */
package com.zenvovia.bean;

import java.io.Serializable;

/**
 * One local image of the gallery (client-only).
 */
public class ImageEntity implements Serializable {
    private String imagePath;
    private boolean isCheck;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
