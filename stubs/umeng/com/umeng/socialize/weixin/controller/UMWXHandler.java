/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;
    public final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }


    @Override
    public int getRequestCode() {
        return toCircle ? 10087 : 10086;
    }
}
