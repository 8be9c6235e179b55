/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver. In the SDK it restarts the push connection on boot; here
 * there is no connection to restart.
 */
public class AVBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
