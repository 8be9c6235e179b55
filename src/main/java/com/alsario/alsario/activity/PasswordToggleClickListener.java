/*
 * Toggles the password field between masked and plain text on each click. It flips the shared
 * passwordHidden flag and swaps the toggle icon to match.
 */
package com.alsario.alsario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;

final class PasswordToggleClickListener implements View.OnClickListener {
    final GlobalPhoneActivity activity;

    PasswordToggleClickListener(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // passwordHidden true means the field is masked now, so this branch reveals it and shows
        // the grey icon. The flag is flipped after either branch runs.
        if (activity.passwordHidden) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            activity.passwordToggle.setImageResource(R.mipmap.action_reveal_grey);
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            activity.passwordToggle.setImageResource(R.mipmap.action_reveal_green);
        }
        activity.passwordHidden = !activity.passwordHidden;
        // Redraws the field so the new transformation shows at once.
        activity.passwordEdit.postInvalidate();
        // keep the cursor at the end of the text
        CharSequence text = activity.passwordEdit.getText();
        // Only Spannable text can hold a selection. The length is read from the field's current
        // text so the cursor lands after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, activity.passwordEdit.getText().length());
        }
    }
}
