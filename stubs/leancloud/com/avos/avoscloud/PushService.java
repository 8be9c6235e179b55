/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The channels this device is subscribed to, kept in the process.
 */
public final class PushService {
    private static final Set<String> channels = new LinkedHashSet<String>();

    private PushService() {
    }

    /**
     * cls is ignored here. In LeanCloud it is the activity that a tapped notification opens.
     */
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        if (AVOSCloud.applicationContext == null && context != null) {
            AVOSCloud.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (channel != null) {
            synchronized (channels) {
                channels.add(channel);
            }
        }
    }

    public static void unsubscribe(Context context, String channel) {
        synchronized (channels) {
            channels.remove(channel);
        }
    }

    static boolean isSubscribed(String channel) {
        synchronized (channels) {
            return channel != null && channels.contains(channel);
        }
    }
}
