/*
 * Lets the keyboard submit the login form.
 */
package com.alsario.alsario.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alsario.alsario.R;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // The R.id.login action, or action id 0 (EditorInfo.IME_NULL), starts a login and consumes
        // the event. Any other action returns false.
        if (id == R.id.login || id == 0) {
            this.activity.attemptLogin();
            return true;
        }
        return false;
    }

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
