// Stand-in for the EaseMob chat UI kit's constants (the chat SDK is not served by any registry).
package com.easemob.easeui;

public class EaseConstant {
    public static final int CHATTYPE_GROUP = 2;
}
