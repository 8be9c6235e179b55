/*
 * Acts only on the getNotifySetting result. A 200 reply with data is parsed into a
 * NotificationCount, stored on the activity and used to select the matching privacy option. Other
 * failures go to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.NotificationCount;
import com.alsario.alsario.util.ErrorHandler;

final class PrivacyResponseHandler implements ResultCallback {
    final PrivacyActivity activity;
    PrivacyResponseHandler(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onResult(String tag, int status, Object data) {
        if (tag != "getNotifySetting") {
            return;
        }
        if (status == 200 && data != null) {
            JSONObject json = (JSONObject) data;
            NotificationCount notificationCount = new NotificationCount();
            notificationCount.parseJson(json);
            activity.settings = notificationCount;
            PrivacyActivity.selectPrivacyOption(activity);
        } else if (ErrorHandler.handleError(activity, status, data)) {
        }
    }
}
