/*
 * Opens the country list from the global-phone screen. The chosen code comes back through the
 * EVT_UPDATE_COUNTRY_CODE event.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class OpenCountryListClickListener implements View.OnClickListener {
    final GlobalPhoneActivity activity;

    OpenCountryListClickListener(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountryListActivity.launch(activity);
    }
}
