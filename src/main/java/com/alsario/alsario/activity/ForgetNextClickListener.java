package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;

/**
 * Phone mode asks whether the number is registered (ForgetPasswordCallback then sends the SMS
 * code); e-mail mode sends the e-mail code. Within a minute of the last code the second step opens
 * without a new one.
 */
final class ForgetNextClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetNextClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.phoneInput.getText().toString().trim();
        if (activity.isMobile) {
            if (!ForgetPasswordActivity.isDigits(account)) {
                ForgetPasswordActivity.showMessage(activity, activity.getString(R.string.input_phone_str));
                return;
            }
            String nation = activity.countryCode;
            // The dialing code is sent without its "+", so "+86" goes out as "86".
            if (!TextUtils.isEmpty(nation) && nation.startsWith("+")) {
                nation = nation.substring(1);
            }
            // Only the registration check is made here; ForgetPasswordCallback sends the SMS once
            // the number turns out to be registered.
            PassportManager.getInstance().checkMobile("checkMobile", nation, account, activity.listener);
        } else {
            if (!ForgetPasswordActivity.isEmail(account)) {
                ForgetPasswordActivity.showMessage(activity, activity.getString(R.string.input_email_phone_str));
                return;
            }
            // With a recent code, the second step opens at once. A null phone and nation put it in
            // e-mail mode.
            if (ForgetPasswordActivity.canSendCode(activity, account)) {
                PassportManager.getInstance().sendEmailCode("sendEmailCode", account, activity.listener);
            } else {
                ForgetPassword2Activity.start(activity, null, null, account);
            }
        }
    }
}
