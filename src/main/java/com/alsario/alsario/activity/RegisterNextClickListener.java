/*
 * Runs the first registration step's checks in order and stops at the first one that fails,
 * showing a single error. The phone is checked first, then a password length of 6 to 32
 * characters, then that the password has no spaces. Only after all three pass is the country code
 * stripped of its leading plus and sent with the phone to checkMobile. The reply, tagged
 * checkMobile, goes to the activity's listener.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.PassportManager;

/**
 * Checks the phone number and password, then asks whether the number is still free; RegisterCallback
 * sends the code and opens step two.
 */
final class RegisterNextClickListener implements View.OnClickListener {
    final NewRegisterActivity activity;

    RegisterNextClickListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        if (!NewRegisterActivity.isValidPhone(phone)) {
            NewRegisterActivity.showErrorMessage(activity, activity.getString(R.string.input_phone_str));
            return;
        }
        // 6 to 32 characters without spaces, as the layout's hint says.
        if (password.length() < 6) {
            NewRegisterActivity.showErrorMessage(activity, activity.getString(R.string.password_short_str));
            return;
        }
        // For example, a 33-character password fails here and a 32-character one passes.
        if (password.length() > 32) {
            NewRegisterActivity.showErrorMessage(activity, "密码太长");
            return;
        }
        // The password is used untrimmed, so a leading or trailing space is also refused here.
        if (password.contains(" ")) {
            NewRegisterActivity.showErrorMessage(activity, activity.getString(R.string.password_have_space_str));
            return;
        }
        String nation = activity.countryCode;
        // "+44" becomes "44". A null or empty code is passed on unchanged, and TextUtils.isEmpty
        // keeps startsWith from being called on null.
        if (!TextUtils.isEmpty(nation) && nation.startsWith("+")) {
            nation = nation.substring(1);
        }
        PassportManager.getInstance().checkMobile("checkMobile", nation, phone, activity.listener);
    }
}
