/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {
    private static final List<UMSsoHandler> registered = new ArrayList<UMSsoHandler>();

    public abstract int getRequestCode();

    /** Nothing to finish here: the stand-in's sign-in completes within doOauthVerify. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void addToSocialSDK() {
        synchronized (registered) {
            if (!registered.contains(this)) {
                registered.add(this);
            }
        }
    }
}
