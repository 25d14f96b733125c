/*
 * Extends EaseConstant with string keys for special contact-list entries, broadcast actions,
 * account-state markers and a message attribute name.
 */
package com.zenvovia.bean;

import com.easemob.easeui.EaseConstant;

/**
 * Inherits every EaseConstant value, so callers can read both sets of constants through Constant.
 */
public class Constant extends EaseConstant{

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";


    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
