/*
 * On each focus change, sets both the phone icon and its underline from one flag: active while the
 * field is focused or has text. RegisterPhoneWatcher applies the same rule after edits.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

/**
 * Lights the phone icon and line while the field has focus or text.
 */
final class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final NewRegisterActivity activity;

    RegisterPhoneFocusListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean active = hasFocus || !TextUtils.isEmpty(activity.phoneInput.getText());
        activity.phoneIcon.setImageResource(active ? R.mipmap.field_phone_active : R.mipmap.field_phone);
        activity.phoneLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
