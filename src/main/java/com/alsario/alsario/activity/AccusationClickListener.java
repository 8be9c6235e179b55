/*
 * Forwards a click on its view to AccusationActivity.submitAccusation for the activity given at
 * construction, keeping no other state.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class AccusationClickListener implements View.OnClickListener {
    private final AccusationActivity activity;

    AccusationClickListener(AccusationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccusationActivity.submitAccusation(activity);
    }
}
