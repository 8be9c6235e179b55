/*
 * Checks the entered code and then builds the registration request directly as a RegisterRequest
 * posted to the regMobile endpoint. Its success and error listeners are both tagged regMobile and
 * both report to the activity's listener, which is where Register2Callback receives them. The
 * nation, phone and password come from fields set when step one opened this screen.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.data.CodeResultListener;
import com.alsario.alsario.data.LoginErrorListener;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.data.RegisterRequest;
import com.alsario.alsario.net2.ApiUrls;

/**
 * Registers the phone number from step one with its password and the entered code
 * (passport/regMobile, tag "regMobile").
 */
final class Register2NextClickListener implements View.OnClickListener {
    final NewRegister2Activity activity;

    Register2NextClickListener(NewRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String verifyCode = activity.identifyInput.getText().toString().trim();
        // isDigits decides what counts as a valid code. If the check fails, a prompt is shown and
        // nothing is sent.
        if (!NewRegister2Activity.isDigits(verifyCode)) {
            NewRegister2Activity.showMessage(activity, "请输入验证码");
            return;
        }
        // Without the phone number from step one there is nothing to register, so the click is
        // ignored without a message.
        if (TextUtils.isEmpty(activity.phone)) {
            return;
        }
        PassportManager manager = PassportManager.getInstance();
        String url = ApiUrls.getBaseUrl() + "passport/regMobile";
        // The arguments are passed in RegisterRequest's order: nation, phone, password, null, then
        // the code.
        Request request = new RegisterRequest(manager, url,
                new CodeResultListener(manager, activity.listener, "regMobile"),
                new LoginErrorListener(manager, "regMobile", activity.listener),
                activity.nation, activity.phone, activity.password, null, verifyCode);
        // The endpoint path is used as the Volley tag, so queued requests can be cancelled by that
        // path.
        request.setTag("passport/regMobile");
        manager.requestQueue.addToQueue(request);
    }
}
