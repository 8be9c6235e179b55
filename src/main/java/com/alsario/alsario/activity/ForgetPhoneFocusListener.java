/*
 * Sets the colour of the account field's underline when that field gains or loses focus.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

/**
 * Lights the account line while the field has focus or text.
 */
final class ForgetPhoneFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    ForgetPhoneFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus, a field that still has text stays lit; it greys only when it is empty.
        // The same rule is used by ForgetPhoneWatcher.
        boolean active = hasFocus || !TextUtils.isEmpty(activity.phoneInput.getText());
        activity.phoneLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
