/*
 * Keeps the sign-in button enabled only while two things hold: signInButton has non-empty text and
 * passwordInput has at least six characters. All three TextWatcher callbacks run the same check,
 * so the state is recomputed before, during and after each edit.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // For example, a five-character password disables the button, and typing a sixth character
        // enables it.
        if (TextUtils.isEmpty(this.activity.signInButton.getText()) || TextUtils.isEmpty(this.activity.passwordInput.getText()) || this.activity.passwordInput.getText().length() < 6) {
            this.activity.setSignInEnabled(false);
        } else {
            this.activity.setSignInEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The check here runs before the edit is applied, so it sees the old text.
        if (TextUtils.isEmpty(this.activity.signInButton.getText()) || TextUtils.isEmpty(this.activity.passwordInput.getText()) || this.activity.passwordInput.getText().length() < 6) {
            this.activity.setSignInEnabled(false);
        } else {
            this.activity.setSignInEnabled(true);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(this.activity.signInButton.getText()) || TextUtils.isEmpty(this.activity.passwordInput.getText()) || this.activity.passwordInput.getText().length() < 6) {
            this.activity.setSignInEnabled(false);
        } else {
            this.activity.setSignInEnabled(true);
        }
    }
}
