/*
 * Back arrow on the search screen. It runs the activity's own back handling, so any onBackPressed
 * override applies here too.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final SearchActivty activity;

    SearchBackClickListener(SearchActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
