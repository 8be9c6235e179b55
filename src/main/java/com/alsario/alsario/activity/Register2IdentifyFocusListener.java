/*
 * Recolours the code field's underline on each focus change: the accent colour while the field is
 * focused or has text, and the divider colour otherwise. Register2IdentifyWatcher applies the same
 * rule after edits.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;

/**
 * Lights the code line while the field has focus or text.
 */
final class Register2IdentifyFocusListener implements View.OnFocusChangeListener {
    final NewRegister2Activity activity;

    Register2IdentifyFocusListener(NewRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean active = hasFocus || !TextUtils.isEmpty(activity.identifyInput.getText());
        activity.identifyLine.setBackgroundResource(active ? R.color.color_733a8f : R.color.color_divider);
    }
}
