/*
 * Applies the same focus-or-text rule as Register2IdentifyFocusListener after every edit. Text
 * deleted from an unfocused field therefore dims the line, and typing keeps it lit.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;

/**
 * Keeps the code line lit while the field has focus or text.
 */
final class Register2IdentifyWatcher implements TextWatcher {
    final NewRegister2Activity activity;

    Register2IdentifyWatcher(NewRegister2Activity activity) {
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
        // Uses the edited text s instead of reading the field again; focus is still taken from the
        // field itself.
        boolean active = activity.identifyInput.hasFocus() || !TextUtils.isEmpty(s);
        activity.identifyLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
