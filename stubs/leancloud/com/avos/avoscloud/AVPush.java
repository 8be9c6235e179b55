/*
 * Stand-in for the LeanCloud push SDK (com.avos.avoscloud), which is not available here: a small
 * working replacement that keeps the channels this device subscribed to in the process and
 * delivers an AVPush sent to one of them to the app's own receiver on this device.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * A push to one channel. When this device subscribed to the channel and the data names an
 * "action", the push arrives as a broadcast of that action inside this app, with the extras
 * "com.avos.avoscloud.Channel" (the channel) and "com.avos.avoscloud.Data" (the data as JSON), as
 * the LeanCloud SDK delivers it; then the callback is told the send succeeded.
 */
public class AVPush {
    public static final String EXTRA_CHANNEL = "com.avos.avoscloud.Channel";
    public static final String EXTRA_DATA = "com.avos.avoscloud.Data";

    private String channel;
    private Map<String, Object> data = new HashMap<String, Object>();
    private boolean productionMode = true;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setProductionMode(boolean productionMode) {
        this.productionMode = productionMode;
    }

    /**
     * Delivers only on this device and only if it subscribed. LeanCloud sends through its server
     * to every device subscribed to the channel.
     */
    public void sendInBackground(final SendCallback callback) {
        final String channel = this.channel;
        final String json = JSON.toJSONString(data);
        final Object action = data == null ? null : data.get("action");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = AVOSCloud.applicationContext;
                if (context == null) {
                    if (callback != null) {
                        callback.done(new AVException(1, "AVOSCloud.initialize was not called"));
                    }
                    return;
                }
                if (action != null && PushService.isSubscribed(channel)) {
                    Intent intent = new Intent(action.toString());
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(EXTRA_CHANNEL, channel);
                    intent.putExtra(EXTRA_DATA, json);
                    context.sendBroadcast(intent);
                }
                if (callback != null) {
                    callback.done(null);
                }
            }
        });
    }
}
