/*
 * Handles a click on the send-code button by checking the typed mobile or e-mail against the
 * activity's type and then starting a check request. Mobile checks go through
 * PassportManager.checkMobile, while e-mail checks build a Volley request and add it to
 * PassportManager's queue. Both results come back to the activity's listener, which sends the code
 * when the check succeeds.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.CheckEmailErrorListener;
import com.alsario.alsario.data.CheckEmailRequest;
import com.alsario.alsario.data.CheckEmailResponseListener;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.net2.ApiUrls;

final class EmailOrMobileSubmitListener implements View.OnClickListener {

    final NewPhoneEmailActivity activity;

    EmailOrMobileSubmitListener(NewPhoneEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // info stays null when the field is empty, so the isEmpty test below skips all work when
        // nothing is typed.
        String info = null;
        if (!TextUtils.isEmpty(activity.userInput.getText())) {
            info = activity.userInput.getText().toString();
        }
        if (!TextUtils.isEmpty(info)) {
            // types 0 and 2 take a mobile number, types 1 and 3 an e-mail address
            if (0 == activity.type
                    || 2 == activity.type) {
                // Text that fails isNumeric, or isEmail below, is dropped without any message or
                // request.
                if (NewPhoneEmailActivity.isNumeric(info)) {
                    final PassportManager passportManager = PassportManager.getInstance();
                    String nation = activity.nation;
                    // The leading plus is stripped from the country code before sending, so "+1"
                    // goes out as "1".
                    if (!TextUtils.isEmpty(activity.nation) && nation.startsWith("+")) {
                        nation = nation.substring(1);
                    }
                    // The "checkMobile" method name is the key that NewPhoneEmailResponseListener
                    // switches on when it sends the SMS code next.
                    passportManager.checkMobile("checkMobile",
                            nation, info, activity.listener);
                }
            } else if (1 == activity.type
                    || 3 == activity.type) {
                if (NewPhoneEmailActivity.isEmail(info)) {
                    final PassportManager passportManager = PassportManager.getInstance();
                    final ResultCallback listener = activity.listener;
                    final String url = ApiUrls.getBaseUrl() + "passport/checkEmail";
                    final com.android.volley.Request request = new CheckEmailRequest(passportManager, url,
                            new CheckEmailResponseListener(passportManager, listener, "checkEmail"),
                            new CheckEmailErrorListener(passportManager, "checkEmail", listener), info);
                    // The tag is the endpoint path, so requests can be found in the queue by that
                    // tag.
                    request.setTag("passport/checkEmail");
                    passportManager.requestQueue.addToQueue(request);
                }
            }
        }
    }
}
