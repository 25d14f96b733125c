// Stand-in for the Umeng share SDK's configuration: the SSO handlers by request code.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * The stand-in signs in to no platform (sharing goes through the system share sheet, which
     * returns nothing to authorize), so no request code has a handler.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
