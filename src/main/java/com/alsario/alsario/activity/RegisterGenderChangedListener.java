/*
 * Mirrors the gender radio group into the pending user info as "male" or "female". It reads the
 * two buttons rather than checkedId, and leaves gender unchanged when neither button is checked.
 */
package com.alsario.alsario.activity;

import android.widget.RadioGroup;

final class RegisterGenderChangedListener implements RadioGroup.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterGenderChangedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.maleButton.isChecked()) {
            activity.userInfo.gender = "male";
        } else if (activity.femaleButton.isChecked()) {
            activity.userInfo.gender = "female";
        }
    }
}
