package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.prefs.SettingsStore;

/**
 * Results of the first registration step: a free number gets a code (at most one a minute), then
 * step two opens with the number, nation and password.
 */
final class RegisterCallback implements ResultCallback {
    final NewRegisterActivity activity;

    RegisterCallback(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int code, Object data) {
        // Replies that ErrorHandler takes end here for both tags.
        if (ErrorHandler.handleError(activity, code, data)) {
            return;
        }
        // Phone and password are read from the fields when the reply arrives, so edits made
        // meanwhile are what step two receives.
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        String nation = activity.countryCode;
        // The nation is sent without its plus sign, e.g. "+86" becomes "86". An empty or null code
        // is left as it is.
        if (!TextUtils.isEmpty(nation) && nation.startsWith("+")) {
            nation = nation.substring(1);
        }
        if ("checkMobile".equals(tag)) {
            if (code == 200) {
                // A code sent less than a minute ago is still good: step two opens without a new one.
                if (NewRegisterActivity.canSendCode(activity, phone)) {
                    PassportManager.getInstance().sendSmsCode("sendSmsCode", phone, nation, this);
                } else {
                    NewRegister2Activity.start(activity, password, phone, nation);
                }
            } else if (code == -104 && data instanceof JSONObject) {
                NewRegisterActivity.showErrorMessage(activity, ((JSONObject) data).getString("message"));
            } else if (data != null) {
                NewRegisterActivity.showMessage(activity, data.toString());
            }
        } else if ("sendSmsCode".equals(tag)) {
            if (code == 200) {
                // The send time, keyed by phone, is what canSendCode checks on the next attempt.
                SettingsStore.getInstance(activity).setCodeSentTime(phone, System.currentTimeMillis());
                NewRegister2Activity.start(activity, password, phone, nation);
            } else if (data != null) {
                NewRegisterActivity.showMessage(activity, data.toString());
            }
        }
    }
}
