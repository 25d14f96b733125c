package com.zenvovia.managers;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.zenvovia.activitys.MainActivity;
import com.zenvovia.base.ArbitraryFragmentBackActivity;
import com.zenvovia.base.BaseApplication;
import com.zenvovia.bean.User;
import com.zenvovia.fragments.LoginFragment;
import com.zenvovia.network.base.ApiClient;

import org.litepal.crud.DataSupport;

/**
 * Signs the user in and out on this device.
 */
public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Stores the user as the only stored user, remembers it and opens the main screen in place of
     * the sign-in screens.
     */
    public void login(User user, Activity activity) {
        DataSupport.deleteAll(User.class);
        user.save();
        BaseApplication.getInstance().setUserInfo(user);
        EMChatManager.getInstance().login(user.getUid());
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Forgets the stored user and the session, and opens the login screen in place of all others. */
    public void signOut(Activity activity) {
        DataSupport.deleteAll(User.class);
        BaseApplication.getInstance().setUserInfo(null);
        EMChatManager.getInstance().logout();
        ApiClient.clearSession();
        Intent intent = ArbitraryFragmentBackActivity.newIntent(activity, LoginFragment.class, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
