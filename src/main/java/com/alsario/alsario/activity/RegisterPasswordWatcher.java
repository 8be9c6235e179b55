/*
 * Re-evaluates the password icon and underline after every edit with the same focus-or-text rule
 * as RegisterPasswordFocusListener. Clearing the field while it is unfocused therefore dims both.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;

/**
 * Keeps the password icon and line lit while the field has focus or text.
 */
final class RegisterPasswordWatcher implements TextWatcher {
    final NewRegisterActivity activity;

    RegisterPasswordWatcher(NewRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters, so the two earlier callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Icon and line share one flag, so they always change together.
        boolean active = activity.passwordInput.hasFocus() || !TextUtils.isEmpty(s);
        activity.passwordIcon.setImageResource(active ? R.mipmap.field_password_active : R.mipmap.field_password);
        activity.passwordLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
