package com.alsario.alsario.activity;

import android.view.View;

/**
 * Opens the country picker; its EVT_UPDATE_COUNTRY_CODE event sets the country code.
 */
final class ForgetCountryCodeListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetCountryCodeListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is read back from this launch; the country code changes only when the event
        // arrives.
        CountryListActivity.launch(activity);
    }
}
