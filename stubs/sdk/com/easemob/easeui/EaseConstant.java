// Stand-in for the EaseMob chat UI kit's constants (the chat SDK is not served by any registry).
package com.easemob.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    // The chat screen's arguments: the peer's username or the group id, and the chat type.
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
}
