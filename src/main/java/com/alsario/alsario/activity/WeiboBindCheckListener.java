/*
 * Checked-change listener for WeiboSettingActivity that reacts only to the switchview_bind switch:
 * checking it calls bindWeibo and unchecking it calls unbindWeibo. A null button or any other
 * button is ignored.
 */
package com.alsario.alsario.activity;

import android.widget.CompoundButton;

import com.alsario.alsario.R;

final class WeiboBindCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WeiboSettingActivity activity;

    WeiboBindCheckListener(WeiboSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != null) {
            if (buttonView.getId() == R.id.switchview_bind) {
                // The listener also fires when code calls setChecked and changes the state, so
                // setting the switch from code starts a bind or unbind too.
                if (isChecked) {
                    WeiboSettingActivity.bindWeibo(activity);
                } else {
                    WeiboSettingActivity.unbindWeibo(activity);
                }
            }
        }
    }
}
