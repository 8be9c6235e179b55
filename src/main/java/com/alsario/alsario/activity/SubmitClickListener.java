/*
 * Starts the login on the global-phone screen when the submit button is clicked, the same call the
 * keyboard action triggers.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final GlobalPhoneActivity activity;

    SubmitClickListener(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
