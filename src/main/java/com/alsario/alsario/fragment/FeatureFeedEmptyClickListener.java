package com.alsario.alsario.fragment;

import android.view.View;

import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

/**
 * The empty list's button: back to the main screen's discover tab to collect a feature there.
 */
final class FeatureFeedEmptyClickListener implements View.OnClickListener {

    final FeatureFeedFragment fragment;

    FeatureFeedEmptyClickListener(FeatureFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new KeyValue("EVT_TO_DISCOVER", null));
        // The activity can be gone by the time the click arrives. The event is still posted, but
        // finishing is skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
