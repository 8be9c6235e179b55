/*
 * Checks the second recovery step's form, then builds a reset-password request by hand and puts it
 * on PassportManager's queue. The phone or e-mail branch is chosen from the activity's mode and
 * stored account. The success and error listeners get the activity's requestCallback and the tag
 * "resetPasswordMobile" or "resetPasswordEmail", which ForgetPassword2Callback matches to close
 * the recovery screens.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.data.ResetPasswordEmailErrorListener;
import com.alsario.alsario.data.ResetPasswordEmailRequest;
import com.alsario.alsario.data.ResetPasswordEmailResponseListener;
import com.alsario.alsario.data.ResetPasswordMobileErrorListener;
import com.alsario.alsario.data.ResetPasswordMobileRequest;
import com.alsario.alsario.data.ResetPasswordMobileResponseListener;
import com.alsario.alsario.net2.ApiUrls;

/**
 * Checks the code and the new password, then resets the password by phone or by e-mail.
 */
final class ForgetPasswordNextClickListener implements View.OnClickListener {
    final ForgetPassword2Activity activity;

    ForgetPasswordNextClickListener(ForgetPassword2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code is trimmed but the password is not, so leading or trailing spaces stay in it
        // and are caught by the space check below.
        String verifyCode = activity.codeInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        if (!ForgetPassword2Activity.isAllDigits(verifyCode)) {
            ForgetPassword2Activity.showMessage(activity, "请输入验证码");
            return;
        }
        // The password must be 6 to 32 characters long, inclusive: 5 characters fails here, and 32
        // passes the next check.
        if (password.length() < 6) {
            ForgetPassword2Activity.showMessage(activity, activity.getString(R.string.password_short_str));
            return;
        }
        if (password.length() > 32) {
            ForgetPassword2Activity.showMessage(activity, "密码太长");
            return;
        }
        if (password.contains(" ")) {
            ForgetPassword2Activity.showMessage(activity, activity.getString(R.string.password_have_space_str));
            return;
        }
        PassportManager manager = PassportManager.getInstance();
        // Phone mode with an empty phone falls through to the e-mail branch. If the e-mail is
        // empty too, no request is sent and no message is shown.
        if (activity.isPhoneMode && !TextUtils.isEmpty(activity.phone)) {
            String url = ApiUrls.getBaseUrl() + "passport/resetPasswordMobile";
            // The listeners carry the tag that requestCallback receives; it must match the tag
            // ForgetPassword2Callback checks for a finished reset.
            com.android.volley.Request request = new ResetPasswordMobileRequest(manager, url,
                    new ResetPasswordMobileResponseListener(manager, activity.requestCallback, "resetPasswordMobile"),
                    new ResetPasswordMobileErrorListener(manager, "resetPasswordMobile", activity.requestCallback),
                    activity.nation, activity.phone, password, verifyCode);
            // The request is tagged with its endpoint path, separate from the callback tag.
            request.setTag("passport/resetPasswordMobile");
            manager.requestQueue.addToQueue(request);
        } else if (!TextUtils.isEmpty(activity.email)) {
            String url = ApiUrls.getBaseUrl() + "passport/resetPasswordEmail";
            // The e-mail reset needs no country code; it sends the e-mail, new password and code.
            com.android.volley.Request request = new ResetPasswordEmailRequest(manager, url,
                    new ResetPasswordEmailResponseListener(manager, activity.requestCallback, "resetPasswordEmail"),
                    new ResetPasswordEmailErrorListener(manager, "resetPasswordEmail", activity.requestCallback),
                    activity.email, password, verifyCode);
            request.setTag("passport/resetPasswordEmail");
            manager.requestQueue.addToQueue(request);
        }
    }
}
