/*
 * Login result handler. The progress indicator is hidden for every result. On 200 it opens
 * MainActivity at tab 0, posts finish and user-info-update events on the default EventBus, and
 * finishes the login screen. Any other code goes to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

final class LoginResultListener implements LoginCallback {
    final LoginActivity activity;

    LoginResultListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResult(int pcode, Object result) {
        this.activity.showProgress(false);
        if (pcode == 200) {
            MainActivity.startWithTab(this.activity, 0);
            EventBus.getDefault().post(new KeyValue("EVT_FINISH_ACTIVITY", null));
            EventBus.getDefault().post(new KeyValue("EVT_UPDATE_USER_INFO", null));
            this.activity.finish();
        } else if (ErrorHandler.handleError(this.activity, pcode, result)) {
        }
    }
}
