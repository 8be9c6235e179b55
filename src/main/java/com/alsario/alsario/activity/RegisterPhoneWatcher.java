/*
 * Re-evaluates the phone icon and underline after every edit with the same focus-or-text rule as
 * RegisterPhoneFocusListener. Clearing the field while it is unfocused therefore dims both.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;

/**
 * Keeps the phone icon and line lit while the field has focus or text.
 */
final class RegisterPhoneWatcher implements TextWatcher {
    final NewRegisterActivity activity;

    RegisterPhoneWatcher(NewRegisterActivity activity) {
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
        boolean active = activity.phoneInput.hasFocus() || !TextUtils.isEmpty(s);
        activity.phoneIcon.setImageResource(active ? R.mipmap.field_phone_active : R.mipmap.field_phone);
        activity.phoneLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
