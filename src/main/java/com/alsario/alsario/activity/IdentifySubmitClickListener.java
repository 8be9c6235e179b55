/*
 * Opens the identify screen from the global-phone screen. It passes the country code text exactly
 * as countryCodeView shows it, including any leading plus sign.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class IdentifySubmitClickListener implements View.OnClickListener {
    final GlobalPhoneActivity activity;

    IdentifySubmitClickListener(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IdentifyActivity.launchWithCode(activity, activity.countryCodeView.getText().toString());
    }
}
