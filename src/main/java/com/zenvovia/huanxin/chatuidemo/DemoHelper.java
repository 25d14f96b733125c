package com.zenvovia.huanxin.chatuidemo;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;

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
     * At app start: a stored user is signed in to the chat service, as sign-in does.
     */
    public void init() {
        User user = BaseApplication.getInstance().getUserInfo();
        if (user != null) {
            EMChatManager.getInstance().login(user.getUid());
        }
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
