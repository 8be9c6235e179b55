/*
 * Each callback reads both fields from the activity rather than the text passed in, so one
 * instance can watch either field and gives the same answer whichever one changed.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the next button only when the phone/email field is filled and the code field holds at
 * least 4 characters.
 */
final class PhoneEmailInputWatcher implements TextWatcher {

    final NewPhoneEmailActivity activity;

    PhoneEmailInputWatcher(NewPhoneEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // With text in the user field, a code of "abc" keeps next disabled and "abcd" enables it.
        if (TextUtils.isEmpty(activity.userInput.getText()) ||
                TextUtils.isEmpty(activity.codeInput.getText())
                || activity.codeInput.getText().length() < 4) {
            activity.setNextEnabled(false);
        } else {
            activity.setNextEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // In beforeTextChanged the fields still hold the old text, so this call reflects the state
        // before the edit, and afterTextChanged runs last and sets the final state.
        if (TextUtils.isEmpty(activity.userInput.getText()) ||
                TextUtils.isEmpty(activity.codeInput.getText()) || activity.codeInput.getText().length() < 4) {
            activity.setNextEnabled(false);
        } else {
            activity.setNextEnabled(true);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.userInput.getText()) ||
                TextUtils.isEmpty(activity.codeInput.getText()) || activity.codeInput.getText().length() < 4) {
            activity.setNextEnabled(false);
        } else {
            activity.setNextEnabled(true);
        }
    }
}
