/*
 * Handles the final submit on NewPhoneEmailActivity: once a code is entered, it sets either the
 * e-mail or the mobile, depending on what the user field holds. An e-mail goes out as a Volley
 * SetEmailRequest added to PassportManager's queue, and a number goes through
 * PassportManager.setMobile. Both send the session id and report to the activity's listener, whose
 * setEmail and setMobile branches finish the screen.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.data.SetEmailErrorListener;
import com.alsario.alsario.data.SetEmailRequest;
import com.alsario.alsario.data.SetEmailResponseListener;
import com.alsario.alsario.net2.ApiUrls;

final class SetEmailClickListener implements View.OnClickListener {

    final NewPhoneEmailActivity activity;

    SetEmailClickListener(NewPhoneEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent while the code field is empty, and the code's length is not checked
        // here.
        if (!TextUtils.isEmpty(activity.codeInput.getText())) {
            String info = null;
            if (!TextUtils.isEmpty(activity.userInput.getText())) {
                info = activity.userInput.getText().toString();
            }
            // The choice depends on the text, not the activity type. Text that passes isEmail sets
            // the e-mail even on a mobile screen, and text that passes neither test sends nothing.
            if (NewPhoneEmailActivity.isEmail(info)) {
                final PassportManager passportManager = PassportManager.getInstance();
                final String sessionId = AppContext.getInstance().getSessionId();
                final String code = activity.codeInput.getText().toString();
                final ResultCallback listener = activity.listener;
                final String url = ApiUrls.getBaseUrl() + "passport/setEmail";
                final com.android.volley.Request request = new SetEmailRequest(passportManager, url,
                        new SetEmailResponseListener(passportManager, listener, "setEmail"),
                        new SetEmailErrorListener(passportManager, "setEmail", listener), sessionId, info, code);
                request.setTag("passport/setEmail");
                passportManager.requestQueue.addToQueue(request);
            } else if (NewPhoneEmailActivity.isNumeric(info)) {
                final PassportManager passportManager = PassportManager.getInstance();
                String nation = activity.nation;
                if (!TextUtils.isEmpty(activity.nation) && nation.startsWith("+")) {
                    // As on the send-code path, the leading plus is stripped from the country
                    // code.
                    nation = nation.substring(1);
                }
                passportManager.setMobile("setMobile",
                        AppContext.getInstance().getSessionId(), nation, info, activity.codeInput.getText().toString(),
                        activity.listener);
            }
        }
    }
}
