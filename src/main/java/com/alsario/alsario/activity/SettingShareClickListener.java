/*
 * A tap starts an update check through UpdateManager. The SettingActivity serves both as the
 * Activity context and as the UpdateListener that receives the outcome.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.view.View;

import com.alsario.alsario.callback.UpdateListener;
import com.alsario.alsario.callback.UpdateManager;

final class SettingShareClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity must implement UpdateListener, or the cast throws.
        UpdateManager.getInstance((Activity) this.activity).checkUpdate((UpdateListener) this.activity);
    }
}
