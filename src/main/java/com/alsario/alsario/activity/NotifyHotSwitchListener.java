/*
 * Writes the hot push flag to SettingsStore as the slide switch moves: open stores true and close
 * stores false. Each write happens at once, with the activity as the store's context.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.ui.view.SlideSwitchView;
import com.alsario.alsario.util.prefs.SettingsStore;

/**
 * Stores the hot push switch as the user slides it.
 */
final class NotifyHotSwitchListener implements SlideSwitchView.SlideListener {
    final NotifyActivity activity;

    NotifyHotSwitchListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void open() {
        SettingsStore.getInstance(activity).setHotPushEnabled(true);
    }

    @Override
    public final void close() {
        SettingsStore.getInstance(activity).setHotPushEnabled(false);
    }
}
