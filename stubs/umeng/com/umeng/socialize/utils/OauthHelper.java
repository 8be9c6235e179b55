/*
 * Stand-in for the Umeng social SDK (not the real library): only the members the app calls.
 * A share reports its outcome to its listener at once; a Sina sign-in hands back the identity
 * set in Java system properties (see UMSocialService), or an error when none is set.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;

/** Remembers, for this process, the platforms signed in through doOauthVerify. */
public class OauthHelper {
    private static final EnumSet<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /**
     * No token expiry is tracked here, unlike Umeng, so this equals isAuthenticated.
     */
    public static synchronized boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public static synchronized void setAuthenticated(SHARE_MEDIA platform, boolean value) {
        if (value) {
            authorized.add(platform);
        } else {
            authorized.remove(platform);
        }
    }
}
