/*
 * Toggles masking on NewRegisterActivity's password field and swaps the reveal icon to green or
 * grey. The field's transformation method is the only state consulted, so the icon always follows
 * the field.
 */
package com.alsario.alsario.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.util.InputUtils;

/**
 * Shows or masks the password, swapping the reveal icon to match.
 */
final class RegisterPasswordShowListener implements View.OnClickListener {
    final NewRegisterActivity activity;

    RegisterPasswordShowListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An instanceof check on the current method decides the branch.
        // HideReturnsTransformationMethod fails it, so the next tap masks again.
        if (activity.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShow.setImageResource(R.mipmap.action_reveal_green);
        } else {
            // Masking creates a new PasswordTransformationMethod, while unmasking reuses the
            // shared HideReturns instance.
            activity.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            activity.passwordShow.setImageResource(R.mipmap.action_reveal_grey);
        }
        InputUtils.moveCursorToEnd(activity.passwordInput);
    }
}
