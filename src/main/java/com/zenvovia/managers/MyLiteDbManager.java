package com.zenvovia.managers;

import com.zenvovia.bean.User;

/**
 * Writes the signed-in user back to the local store.
 */
public class MyLiteDbManager {

    private static MyLiteDbManager instance;

    public static synchronized MyLiteDbManager getInstance() {
        if (instance == null) {
            instance = new MyLiteDbManager();
        }
        return instance;
    }

    /** The user is the stored one (loaded or saved at login), so save() rewrites its row. */
    public void updataUser(User user) {
        user.save();
    }
}
