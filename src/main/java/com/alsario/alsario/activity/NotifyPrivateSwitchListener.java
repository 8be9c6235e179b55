/*
 * Writes the private push flag to SettingsStore as the slide switch moves: open stores true and
 * close stores false. Each write happens at once, with the activity as the store's context.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.view.SlideSwitchView;
import com.alsario.alsario.util.prefs.SettingsStore;

/**
 * Stores the private push switch as the user slides it.
 */
final class NotifyPrivateSwitchListener implements SlideSwitchView.SlideListener {
    final NotifyActivity activity;

    NotifyPrivateSwitchListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void open() {
        SettingsStore.getInstance(activity).setPrivatePushEnabled(true);
    }

    @Override
    public final void close() {
        SettingsStore.getInstance(activity).setPrivatePushEnabled(false);
    }
}
