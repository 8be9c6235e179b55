/*
 * Applies the server's notification settings to MessageSettingActivity. A successful
 * getNotifySetting result is parsed into a NotificationCount, stored on the activity and then
 * applied.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.NotificationCount;
import com.alsario.alsario.util.ErrorHandler;

final class MessageSettingListener implements ResultCallback {
    final MessageSettingActivity activity;

    MessageSettingListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object result) {
        if (ErrorHandler.handleError(activity, statusCode, result)) return;
        if (method == "getNotifySetting") {
            switch (statusCode) {
                case 200:
                    if (null != result) {
                        final JSONObject message = (JSONObject) result;
                        final NotificationCount msg = new NotificationCount();
                        msg.parseJson(message);
                        // applyNotifySetting is given only the activity, so the parsed setting is
                        // stored on it first.
                        activity.notifySetting = msg;
                        MessageSettingActivity.applyNotifySetting(activity);
                    }
                    break;
            }
        }
    }
}
