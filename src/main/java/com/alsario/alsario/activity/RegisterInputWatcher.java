/*
 * Keeps the sign-in button enabled only while the sign-in button's text and the password are both
 * non-empty and the password has at least six characters. All three TextWatcher callbacks run this
 * same check.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RegisterInputWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The check reads the views' current text, not the Editable passed in. For example, a
        // five-character password disables the button and typing a sixth enables it.
        if (TextUtils.isEmpty(activity.signInButton.getText()) || TextUtils.isEmpty(activity.passwordEdit.getText())) {
            activity.setSignInEnabled(false);
        } else if (activity.passwordEdit.getText().length() < 6) {
            activity.setSignInEnabled(false);
        } else {
            activity.setSignInEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before a change, the password still holds its old text, so this pass can reflect the
        // previous state. The two later callbacks then set the final state.
        if (TextUtils.isEmpty(activity.signInButton.getText()) || TextUtils.isEmpty(activity.passwordEdit.getText())) {
            activity.setSignInEnabled(false);
        } else if (activity.passwordEdit.getText().length() < 6) {
            activity.setSignInEnabled(false);
        } else {
            activity.setSignInEnabled(true);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.signInButton.getText()) || TextUtils.isEmpty(activity.passwordEdit.getText())) {
            activity.setSignInEnabled(false);
        } else if (activity.passwordEdit.getText().length() < 6) {
            activity.setSignInEnabled(false);
        } else {
            activity.setSignInEnabled(true);
        }
    }
}
