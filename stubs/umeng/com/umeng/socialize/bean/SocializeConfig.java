/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private static final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();
    private boolean showToast = true;

    public UMSsoHandler getSsoHandler(int requestCode) {
        synchronized (handlers) {
            return handlers.get(requestCode);
        }
    }

    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            synchronized (handlers) {
                handlers.put(handler.getRequestCode(), handler);
            }
        }
    }

    public void closeToast() {
        showToast = false;
    }

}
