/*
 * Handles a tap on a country row: it posts the extracted country code on the default EventBus
 * under EVT_UPDATE_COUNTRY_CODE, then closes the list.
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final CountryListActivity activity;

    CountryItemClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes countries directly, so the list rows must match countries one to one,
        // with no header rows.
        EventBus.getDefault().post(new KeyValue("EVT_UPDATE_COUNTRY_CODE", CountryListActivity
                .extractCountryCode(activity.countries.get(position))));

        activity.finish();
    }
}
