/*
 * Closes the ChooseTopicListActivity given at construction on any click of its view, without
 * setting a result itself.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class ChooseTopicBackClickListener implements View.OnClickListener {
    private final ChooseTopicListActivity activity;

    ChooseTopicBackClickListener(ChooseTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
