// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. There is no push service
// here, so no registration id is ever issued.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
