/*
 * Toggles the password field between plain and masked text and swaps the eye icon to match. The
 * activity's ready flag is the only record of which state is current.
 */
package com.alsario.alsario.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alsario.alsario.R;

final class RegisterPasswordToggleListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterPasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When ready is true, the text is revealed with the grey icon; otherwise it is masked with
        // the green icon. The flag then flips for the next tap.
        if (activity.ready) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShowIcon.setImageResource(R.mipmap.action_reveal_grey);
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordShowIcon.setImageResource(R.mipmap.action_reveal_green);
        }
        activity.ready = !activity.ready;
        activity.passwordEdit.postInvalidate();
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        if (this.activity.passwordEdit.getText() instanceof Spannable) {
            Selection.setSelection(activity.passwordEdit.getText(), activity.passwordEdit.getText().length());
        }
    }
}
