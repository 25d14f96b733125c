/*
 * Chat user type that adds nothing beyond its superclass, built from a username.
 */
package com.zenvovia.huanxin.domain;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }

}
