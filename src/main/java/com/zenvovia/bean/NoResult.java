package com.zenvovia.bean;

import java.io.Serializable;

/**
 * Reply data of calls that return no list: face is the new avatar URL (avatar upload),
 * gid the new group id (creategroup).
 */
public class NoResult implements Serializable {
    private String face;
    private String gid;

    public String getFace() {
        return face;
    }

    public String getGid() {
        return gid;
    }
}
