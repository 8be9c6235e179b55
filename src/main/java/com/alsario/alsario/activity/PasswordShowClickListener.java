/*
 * Toggles masking on ForgetPassword2Activity's password field. The field's current transformation
 * method is the only state, so no separate flag has to be kept in sync.
 */
package com.alsario.alsario.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.util.InputUtils;

/**
 * Shows or masks the new password, swapping the reveal icon to match.
 */
final class PasswordShowClickListener implements View.OnClickListener {
    final ForgetPassword2Activity activity;

    PasswordShowClickListener(ForgetPassword2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any PasswordTransformationMethod counts as masked, whether it is the shared instance or
        // one created below.
        if (activity.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShowButton.setImageResource(R.mipmap.action_reveal_green);
        } else {
            activity.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            activity.passwordShowButton.setImageResource(R.mipmap.action_reveal_grey);
        }
        // Runs after either branch, so typing continues at the end of the text whichever way the
        // field was switched.
        InputUtils.moveCursorToEnd(activity.passwordInput);
    }
}
