/*
 * Submits the typed verification code, choosing email or SMS verification the same way the send
 * step chose how to send. Modes 2 and 3 verify against the stored realPhone or realEmail and
 * return. Otherwise the typed account picks verifyEmailCode or verifySmsCode, with phoneInput
 * taking precedence over userNameInput.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.data.PassportManager;

final class VerifyCodeClickListener implements View.OnClickListener {
    final IdentifyActivity activity;

    VerifyCodeClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mode == 2){
            if (!TextUtils.isEmpty(activity.realPhone)){
                // Strips one leading plus before sending, so +44 becomes 44. A null or empty code
                // is passed on unchanged.
                String countryCode = activity.countryCode;
                if (!TextUtils.isEmpty(activity.countryCode) && countryCode.startsWith("+")){
                    countryCode = countryCode.substring(1);
                }
                PassportManager.getInstance().verifySmsCode("verifySmsCode", activity.realPhone, activity.identifyInput.getText().toString(), countryCode, activity.callback);
                return;
            }
        }
        else if (activity.mode == 3){
            if (!TextUtils.isEmpty(activity.realEmail)){
                // In mode 3, an invalid stored email returns without any request.
                if (IdentifyActivity.isEmailValid(activity.realEmail)){
                    PassportManager.getInstance().verifyEmailCode("verifyEmailCode", activity.realEmail, activity.identifyInput.getText().toString(), activity.callback);
                }
                return;
            }
        }
        // With no typed code, the fallback path sends nothing.
        if (!TextUtils.isEmpty(activity.identifyInput.getText())){
            String temp = null;
            // phoneInput is read second, so it overrides the user name when both hold text.
            if (!TextUtils.isEmpty(activity.userNameInput.getText())){
                temp = activity.userNameInput.getText().toString();
            }
            if (!TextUtils.isEmpty(activity.phoneInput.getText())){
                temp = activity.phoneInput.getText().toString();
            }
            // An account that is neither an email nor all digits sends nothing and shows no
            // message.
            if (IdentifyActivity.isEmailValid(temp)){
                PassportManager.getInstance().verifyEmailCode("verifyEmailCode", temp, activity.identifyInput.getText().toString(), activity.callback);
            }
            else if (IdentifyActivity.isAllDigits(temp)){
                String countryCode = activity.countryCode;
                if (!TextUtils.isEmpty(activity.countryCode) && countryCode.startsWith("+")){
                    countryCode = countryCode.substring(1);
                }
                PassportManager.getInstance().verifySmsCode("verifySmsCode", temp, activity.identifyInput.getText().toString(), countryCode, activity.callback);
            }
        }
    }
}
