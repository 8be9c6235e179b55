/*
 * Runs on every reply from the second password-recovery step, told apart by tag. Successful code
 * sends are stored with their time and return early, before general error handling. Every other
 * reply is first offered to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.prefs.SettingsStore;

import de.greenrobot.event.EventBus;

/**
 * Results of the second recovery step: a resent code restarts the countdown; a reset password
 * closes both recovery steps and opens the login screen.
 */
final class ForgetPassword2Callback implements ResultCallback {
    final ForgetPassword2Activity activity;

    ForgetPassword2Callback(ForgetPassword2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int code, Object data) {
        if ("sendSmsCode".equals(tag) || "sendEmailCode".equals(tag)) {
            // Resending is allowed again whether the send worked or failed, so a failed send can
            // be retried at once.
            activity.canResend = true;
            if (code == 200) {
                // The sent time is stored under the account in use, phone or e-mail, so the
                // one-code-a-minute check keyed on that same account string sees it.
                String account = activity.isPhoneMode ? activity.phone : activity.email;
                SettingsStore.getInstance(activity).setCodeSentTime(account, System.currentTimeMillis());
                activity.startCountdown();
                return;
            }
        }
        // A failed code send also lands here; when ErrorHandler handles the error, nothing more is
        // shown.
        if (ErrorHandler.handleError(activity, code, data)) {
            return;
        }
        if (("resetPasswordMobile".equals(tag) || "resetPasswordEmail".equals(tag)) && code == 200) {
            EventBus.getDefault().post(new KeyValue("EVT_FINISH_FORGET_PASSWORD_ACTIVITY", null));
            LoginActivity.launch(activity);
        } else if (code != 200 && data != null) {
            ForgetPassword2Activity.showTip(activity, data.toString());
        }
    }
}
