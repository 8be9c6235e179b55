/*
 * Toggles the login password field between masked and plain text, and swaps the toggle icon to
 * match.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;

final class PasswordVisibilityClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordVisibilityClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        // passwordHidden being true means the text is masked now, so it becomes visible with the
        // grey icon. Otherwise it is masked again with the green icon. The flag is flipped after
        // either branch.
        if (this.activity.passwordHidden) {
            this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.passwordToggle.setImageResource(R.mipmap.action_reveal_grey);
        } else {
            this.activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.passwordToggle.setImageResource(R.mipmap.action_reveal_green);
        }
        this.activity.passwordHidden = !this.activity.passwordHidden;
        // postInvalidate schedules a redraw of the field so the new transformation shows.
        this.activity.passwordInput.postInvalidate();
        Editable editable = this.activity.passwordInput.getText();
        // Changing the transformation method can move the cursor, so it is placed after the last
        // character. setSelection needs a Spannable, which the check ensures.
        if (editable instanceof Spannable) {
            Selection.setSelection(editable, this.activity.passwordInput.getText().length());
        }
    }
}
