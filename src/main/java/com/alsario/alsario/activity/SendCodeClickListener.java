/*
 * Requests a verification step for the identify screen, choosing the call by mode and input. Modes
 * 2 and 3 use the stored realPhone or realEmail and return. Otherwise, or when that value is
 * empty, the typed account decides: an email gets an email code, an all-digit number goes to
 * checkMobile, checkAvailable or sendSmsCode by mode, and anything else gets an error toast. Each
 * request passes activity.callback with a tag naming the call.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ToastUtils;

final class SendCodeClickListener implements View.OnClickListener {
    final IdentifyActivity activity;

    SendCodeClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus moves to the code field on every click, before any check that may return early.
        if (activity.identifyInput != null){
            activity.identifyInput.requestFocus();
        }
        if (activity.mode == 2){
            if (!TextUtils.isEmpty(activity.realPhone)){
                String temp = activity.countryCode;
                // Strips one leading plus, so +86 becomes 86. A null or empty countryCode is
                // passed on unchanged.
                if (!TextUtils.isEmpty(activity.countryCode) && temp.startsWith("+")){
                    temp = temp.substring(1);
                }
                // A realPhone containing a space stops here with a toast and no request.
                if (activity.realPhone.contains(" ")){
                    ToastUtils.showCustomToast(activity, activity.getString(R.string.password_have_space_str));
                    return;
                }
                PassportManager.getInstance().sendSmsCode("sendSmsCode", activity.realPhone, temp, activity.callback);
                return;
            }
        }
        else if (activity.mode == 3){
            if (!TextUtils.isEmpty(activity.realEmail)){
                // In mode 3, an invalid stored email returns without any request or message.
                if (IdentifyActivity.isEmailValid(activity.realEmail)){
                    PassportManager.getInstance().sendEmailCode("sendEmailCode", activity.realEmail, activity.callback);
                }
                return;
            }
        }
        String temp = null;
        if (!TextUtils.isEmpty(activity.userNameInput.getText())){
            temp = activity.userNameInput.getText().toString();
        }
        if (!TextUtils.isEmpty(activity.phoneInput.getText())){
            temp = activity.phoneInput.getText().toString();
        }
        String countryCode = activity.countryCode;
        if (!TextUtils.isEmpty(activity.countryCode) && countryCode.startsWith("+")){
            countryCode = countryCode.substring(1);
        }
        if (!TextUtils.isEmpty(temp)){
            // Email is tested before digits, so input that passes isEmailValid never reaches the
            // phone branches.
            if (IdentifyActivity.isEmailValid(temp)){
                PassportManager.getInstance().sendEmailCode("sendEmailCode", temp, activity.callback);
            }
            else if (IdentifyActivity.isAllDigits(temp)){
                if (temp.contains(" ")){
                    ToastUtils.showCustomToast(activity, activity.getString(R.string.password_have_space_str));
                }
                else if (activity.mode == 1){
                    PassportManager.getInstance().checkMobile("checkMobile", countryCode, temp, activity.callback);
                }
                else if (activity.mode == 0){
                    PassportManager.getInstance().checkMobile("checkMobile", countryCode, temp, activity.callback);
                }
                else if (activity.mode == 4){
                    PassportManager.getInstance().checkAvailable("checkAvailable", temp, countryCode, activity.callback);
                }
                else{
                    PassportManager.getInstance().sendSmsCode("sendSmsCode", temp, countryCode, activity.callback);
                }
            }
            else{
                // Input that is neither an email nor all digits is rejected with the account error
                // toast.
                ToastUtils.showCustomToast(activity, activity.getString(R.string.account_error_str));
            }
        }
        else{
            // With no account typed, only modes 0 and 1 show a prompt; other modes do nothing.
            if (activity.mode == 1){
                ToastUtils.showCustomToast(activity, activity.getString(R.string.input_phone_str));
            }
            else if (activity.mode == 0){
                ToastUtils.showCustomToast(activity, activity.getString(R.string.input_email_phone_str));
            }
        }
    }
}
