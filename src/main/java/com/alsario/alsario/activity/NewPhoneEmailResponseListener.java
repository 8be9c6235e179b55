/*
 * Drives the change-mobile or change-e-mail flow by reacting to each server reply according to its
 * method name. A successful checkMobile or checkEmail sends a verification code, and a confirmed
 * send starts the button countdown. A successful setMobile or setEmail posts events to refresh
 * user info and close screens, then finishes the activity. The same listener is passed to every
 * request, so the method string is what tells the replies apart.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;

import de.greenrobot.event.EventBus;

final class NewPhoneEmailResponseListener implements ResultCallback {

    final NewPhoneEmailActivity activity;

    NewPhoneEmailResponseListener(NewPhoneEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object result) {
        // Errors that ErrorHandler takes care of stop here, and only the statuses it leaves are
        // routed below.
        if (ErrorHandler.handleError(activity, statusCode, result)) return;
        // -104 is tested before the method, so it is treated the same way for every call, and any
        // reason other than "used" is ignored.
        if (statusCode == -104) {
            if (null == result) return;
            final JSONObject msg = (JSONObject) result;
            String reason = msg.getString("reason");
            if (TextUtils.isEmpty(reason) || !reason.equals("used")) return;
            String message = msg.getString("message");
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showCustomToast(activity, message);
            }
        } else if (method == "sendSmsCode") {
            switch (statusCode) {
                case 200:
                    // The countdown starts only after the server confirms the send, so a failed
                    // send starts no countdown.
                    activity.startCountdown();
                    break;
                default:
                    if (ErrorHandler.handleError(activity, statusCode, result)) return;
                    break;
            }
        } else if (method == "sendEmailCode") {
            switch (statusCode) {
                case 200:
                    activity.startCountdown();
                    break;
                default:
                    if (ErrorHandler.handleError(activity, statusCode, result)) return;
                    break;
            }
        } else if (method == "setMobile") {
            switch (statusCode) {
                case 200:
                    // Both events are posted with null values on the default EventBus, where
                    // subscribers react to them by name.
                    EventBus.getDefault().post(new KeyValue("EVT_UPDATE_USER_INFO", null));
                    EventBus.getDefault().post(new KeyValue("EVT_FINISH_ACTIVITY", null));
                    activity.finish();
                    break;
                default:
                    if (ErrorHandler.handleError(activity, statusCode, result)) return;
                    break;
            }
        } else if (method == "setEmail") {
            switch (statusCode) {
                case 200:
                    EventBus.getDefault().post(new KeyValue("EVT_UPDATE_USER_INFO", null));
                    EventBus.getDefault().post(new KeyValue("EVT_FINISH_ACTIVITY", null));
                    activity.finish();
                    break;
                default:
                    if (ErrorHandler.handleError(activity, statusCode, result)) return;
                    break;
            }
        } else if (method == "checkMobile") {
            // A successful mobile check sends the code to the new mobile; setting the mobile waits
            // for the code to come in, as for the e-mail.
            switch (statusCode) {
                case 200:
                    // The number is read again from the input rather than taken from the reply, so
                    // an edit made while the check was running changes where the code goes.
                    String info = null;
                    if (!TextUtils.isEmpty(activity.userInput.getText())) {
                        info = activity.userInput.getText().toString();
                    }
                    if (NewPhoneEmailActivity.isNumeric(info)) {
                        final PassportManager passportManager = PassportManager.getInstance();
                        String nation = activity.nation;
                        if (!TextUtils.isEmpty(activity.nation) && nation.startsWith("+")) {
                            nation = nation.substring(1);
                        }
                        // sendSmsCode takes the number before the country code, which is the
                        // reverse of the order checkMobile uses.
                        passportManager.sendSmsCode("sendSmsCode",
                                info, nation, activity.listener);
                    }
                    break;
            }
        } else if (method == "checkEmail") {
            switch (statusCode) {
                case 200:
                    String info = null;
                    if (!TextUtils.isEmpty(activity.userInput.getText())) {
                        info = activity.userInput.getText().toString();
                    }
                    // This branch tests for empty text before isEmail, while the mobile branch
                    // relies on isNumeric alone.
                    if (!TextUtils.isEmpty(info) && NewPhoneEmailActivity.isEmail(info)) {
                        final PassportManager passportManager = PassportManager.getInstance();
                        passportManager.sendEmailCode("sendEmailCode",
                                info, activity.listener);
                    }
                    break;
            }
        }
    }
}
