/*
 * Checks the new password on NewPwActivity and sends a reset request by mobile or by e-mail,
 * depending on which one the activity holds. Each request is a Volley request built with a paired
 * response listener and error listener that both report to the activity's listener under the
 * method name. The request is then tagged and added to PassportManager's queue, and
 * NewPwResponseListener acts on the reply.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.data.ResetPasswordEmailErrorListener;
import com.alsario.alsario.data.ResetPasswordEmailRequest;
import com.alsario.alsario.data.ResetPasswordEmailResponseListener;
import com.alsario.alsario.data.ResetPasswordMobileErrorListener;
import com.alsario.alsario.data.ResetPasswordMobileRequest;
import com.alsario.alsario.data.ResetPasswordMobileResponseListener;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.util.ToastUtils;

final class NewPwSubmitClickListener implements View.OnClickListener {
    final NewPwActivity activity;

    NewPwSubmitClickListener(NewPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passwords of 6 to 32 characters pass. A 5-character password shows the too-short toast
        // and a 33-character one the too-long toast, and neither sends a request.
        if (TextUtils.isEmpty(activity.passwordInput.getText())) {
            ToastUtils.showCustomToast(activity, "密码不能为空");
            return;
        }
        if (activity.passwordInput.getText().length() < 6) {
            ToastUtils.showCustomToast(activity, "密码太短");
            return;
        }
        if (activity.passwordInput.getText().length() > 32) {
            ToastUtils.showCustomToast(activity, "密码太长");
            return;
        }
        // Mobile takes priority: if both are set, only the mobile reset is sent, and if neither is
        // set the click does nothing.
        if (!TextUtils.isEmpty(activity.mobile)) {
            final PassportManager passportManager = PassportManager.getInstance();
            // nation is passed as stored, without the leading plus being stripped as it is on the
            // phone and e-mail screen.
            final String nation = activity.nation;
            final String mobile = activity.mobile;
            final String password = activity.passwordInput.getText().toString();
            // The verification code is read from the activity's verifyCode field, not from the
            // password input.
            final String verifyCode = activity.verifyCode;
            final ResultCallback listener = activity.listener;
            final String url = ApiUrls.getBaseUrl() + "passport/resetPasswordMobile";
            final com.android.volley.Request request = new ResetPasswordMobileRequest(passportManager, url,
                    new ResetPasswordMobileResponseListener(passportManager, listener, "resetPasswordMobile"),
                    new ResetPasswordMobileErrorListener(passportManager, "resetPasswordMobile", listener),
                    nation, mobile, password, verifyCode);
            // The tag matches the endpoint path, so these requests can be found in the queue by
            // it.
            request.setTag("passport/resetPasswordMobile");
            passportManager.requestQueue.addToQueue(request);
        } else if (!TextUtils.isEmpty(activity.email)) {
            final PassportManager passportManager = PassportManager.getInstance();
            final String email = activity.email;
            final String password = activity.passwordInput.getText().toString();
            final String verifyCode = activity.verifyCode;
            final ResultCallback listener = activity.listener;
            final String url = ApiUrls.getBaseUrl() + "passport/resetPasswordEmail";
            final com.android.volley.Request request = new ResetPasswordEmailRequest(passportManager, url,
                    new ResetPasswordEmailResponseListener(passportManager, listener, "resetPasswordEmail"),
                    new ResetPasswordEmailErrorListener(passportManager, "resetPasswordEmail", listener),
                    email, password, verifyCode);
            request.setTag("passport/resetPasswordEmail");
            passportManager.requestQueue.addToQueue(request);
        }
    }
}
