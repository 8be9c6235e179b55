/*
 * Starts login when the keyboard action is the login action id or IME_NULL, which Enter sends.
 * Returning true consumes the action; any other id returns false so default handling runs.
 */
package com.alsario.alsario.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alsario.alsario.R;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final GlobalPhoneActivity activity;

    PhoneEditorActionListener(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            activity.login();
            return true;
        }
        return false;
    }
}
