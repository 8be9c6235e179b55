/*
 * Finishes the ChooseTopicListActivity it was built with whenever its view is clicked; it sets no
 * result of its own.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class ChooseTopicCloseClickListener implements View.OnClickListener {
    private final ChooseTopicListActivity activity;

    ChooseTopicCloseClickListener(ChooseTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
