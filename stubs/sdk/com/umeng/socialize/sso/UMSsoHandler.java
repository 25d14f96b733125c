// Stand-in for the Umeng share SDK's single-sign-on handler: takes a platform's sign-in result.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
