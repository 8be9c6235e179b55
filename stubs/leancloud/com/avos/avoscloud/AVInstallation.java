/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * This device's installation: an id made once per process. Saving has nothing to send, so it
 * reports success.
 */
public final class AVInstallation {
    private static AVInstallation current;

    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    private AVInstallation() {
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<AVInstallation>("_Installation");
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
