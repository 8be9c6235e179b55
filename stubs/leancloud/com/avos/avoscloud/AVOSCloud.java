/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

import android.content.Context;

/**
 * Keeps the application context that pushes are delivered through; the app id and key are kept
 * but no cloud is contacted.
 */
public final class AVOSCloud {
    static Context applicationContext;
    static String applicationId;
    static String clientKey;
    static boolean debugLogEnabled;
    static boolean lastModifyEnabled;

    private AVOSCloud() {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static void setLastModifyEnabled(boolean enabled) {
        lastModifyEnabled = enabled;
    }
}
