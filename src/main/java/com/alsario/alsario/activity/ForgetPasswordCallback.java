package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.prefs.SettingsStore;

/**
 * Results of the first recovery step: a registered number gets an SMS code (at most one a
 * minute); once a code is sent the second step opens with the account.
 */
final class ForgetPasswordCallback implements ResultCallback {
    final ForgetPasswordActivity activity;

    ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int code, Object data) {
        // Replies that the shared handler deals with stop here.
        if (ErrorHandler.handleError(activity, code, data)) {
            return;
        }
        // The account and nation are read from the screen when the reply arrives. The dialing code
        // loses its "+", so "+86" becomes "86".
        String account = activity.phoneInput.getText().toString().trim();
        String nation = activity.countryCode;
        if (!TextUtils.isEmpty(nation) && nation.startsWith("+")) {
            nation = nation.substring(1);
        }
        if ("checkMobile".equals(tag)) {
            // 200 means the number is free, that is, no account has it; -104 means it is in use.
            if (code == 200) {
                ForgetPasswordActivity.showMessage(activity, activity.getString(R.string.no_register_phone_str));
            } else if (code == -104) {
                // If a code was sent less than a minute ago, no new one goes out and the second
                // step opens for the same number.
                if (ForgetPasswordActivity.canSendCode(activity, account)) {
                    // This callback is passed again so the sendSmsCode reply comes back into this
                    // method.
                    PassportManager.getInstance().sendSmsCode("sendSmsCode", account, nation, this);
                } else {
                    ForgetPassword2Activity.start(activity, account, nation, null);
                }
            } else if (data != null) {
                ForgetPasswordActivity.showMessage(activity, data.toString());
            }
        } else if ("sendSmsCode".equals(tag) || "sendEmailCode".equals(tag)) {
            if (code == 200) {
                // Stored per account; it holds off another code to this account for a minute.
                SettingsStore.getInstance(activity).setCodeSentTime(account, System.currentTimeMillis());
                if ("sendSmsCode".equals(tag)) {
                    ForgetPassword2Activity.start(activity, account, nation, null);
                } else {
                    // E-mail codes open the second step with only the address; SMS codes open it
                    // with the number and the dialing code.
                    ForgetPassword2Activity.start(activity, null, null, account);
                }
            } else if (data != null) {
                ForgetPasswordActivity.showMessage(activity, data.toString());
            }
        }
    }
}
