/*
 * On each focus change, sets both the password icon and its underline from one flag: active while
 * the field is focused or has text. RegisterPasswordWatcher applies the same rule after edits.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

/**
 * Lights the password icon and line while the field has focus or text.
 */
final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final NewRegisterActivity activity;

    RegisterPasswordFocusListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean active = hasFocus || !TextUtils.isEmpty(activity.passwordInput.getText());
        activity.passwordIcon.setImageResource(active ? R.mipmap.field_password_active : R.mipmap.field_password);
        activity.passwordLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
