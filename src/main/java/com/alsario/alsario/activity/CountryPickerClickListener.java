/*
 * Opens the country list from the identify screen. The picked code comes back through the
 * EVT_UPDATE_COUNTRY_CODE event.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class CountryPickerClickListener implements View.OnClickListener {
    final IdentifyActivity activity;

    CountryPickerClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountryListActivity.launch(activity);
    }
}
