package com.alsario.alsario.callback;

import android.content.Context;
import android.text.TextUtils;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.util.storage.CacheManager;

/**
 * The login state: the session is the user id kept in AppContext and CacheManager.
 */
public final class UserSession {
    public static boolean isLoggedIn() {
        // A null or empty session id counts as logged out.
        return !TextUtils.isEmpty(AppContext.getInstance().getSessionId());
    }

    /**
     * Forgets the session and the cached profile basics.
     */
    public static void clearSession(Context context) {
        CacheManager cacheManager = CacheManager.getInstance(context);
        cacheManager.setCache00("");
        cacheManager.setCache02("");
        cacheManager.setCache03("");
        cacheManager.setCache04("");
        cacheManager.setCache10("");
        cacheManager.setCache11("");
        // The id is set to an empty string, which isLoggedIn treats as logged out.
        AppContext.getInstance().sessionId = "";
    }

    /**
     * This only clears local state; no server call is made here.
     */
    public static void logout(Context context) {
        clearSession(context);
    }
}
