package com.zenvovia.huanxin.chatuidemo;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.zenvovia.base.BaseApplication;

/**
 * The app's side of the chat service.
 */
public class DemoHelper {

    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Signed in to the app: a user is stored.
     */
    public boolean isLoggedIn() {
        return BaseApplication.getInstance().getUserInfo() != null;
    }

    /**
     * Keeps the peer's nick and avatar for the chat screen, under the peer's chat username.
     */
    public void saveContact(EaseUser user) {
        EMChatManager.getInstance().saveContact(user);
    }
}
