/*
 * Serializable wrapper around a single list of WebViewEntity items, read and replaced through
 * getArt and setArt.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class ArtList implements Serializable{

    private List<WebViewEntity> art;

    public void setArt(List<WebViewEntity> art) {
        this.art = art;
    }

    public List<WebViewEntity> getArt() {
        return art;
    }
}
