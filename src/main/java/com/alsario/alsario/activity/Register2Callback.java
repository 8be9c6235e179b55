/*
 * Handles both request tags of the second registration step in one onResult. A sendSmsCode reply
 * with code 200 records the send time for this phone and restarts the countdown. Any other
 * sendSmsCode reply clears the resending state and then goes on to the shared error handling. A
 * successful regMobile reply stores the uid in AppContext and CacheManager before it posts the
 * finish event and opens MainActivity.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.prefs.SettingsStore;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

/**
 * Results of the second registration step: a resent code restarts the countdown; a registration
 * stores the new uid as the session, closes both steps and opens the main screen on tab 1.
 */
final class Register2Callback implements ResultCallback {
    final NewRegister2Activity activity;

    Register2Callback(NewRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int code, Object data) {
        if ("sendSmsCode".equals(tag)) {
            if (code == 200) {
                SettingsStore.getInstance(activity).setCodeSentTime(activity.phone, System.currentTimeMillis());
                activity.startCountdown();
                return;
            }
            // There is no return here: a failed resend carries on into ErrorHandler and, if that
            // does not handle it, into the message branch below.
            NewRegister2Activity.resetResending(activity);
        }
        // When ErrorHandler reports that it dealt with the reply, nothing else runs.
        if (ErrorHandler.handleError(activity, code, data)) {
            return;
        }
        if ("regMobile".equals(tag) && code == 200 && data != null) {
            // Expects data to be a JSONObject with the uid nested under "data". The session is set
            // before the finish event is posted, so screens that react to it already see the new
            // uid.
            String uid = ((JSONObject) data).getJSONObject("data").getString("uid");
            AppContext.getInstance().sessionId = uid;
            CacheManager.getInstance(activity).setCache00(uid);
            CacheManager.getInstance(activity).setCache02(uid);
            EventBus.getDefault().post(new KeyValue("EVT_FINISH_REGISTER_ACTIVITY", null));
            MainActivity.startWithTab(activity, 1);
        } else if (code != 200 && data != null) {
            NewRegister2Activity.showMessage(activity, data.toString());
        }
    }
}
