/*
 * Checked-change listener for WeiboSettingActivity that reacts only to the switchview_weibo switch
 * and passes its new state to setShowBindAccount; a null button or any other button is ignored.
 */
package com.alsario.alsario.activity;

import android.widget.CompoundButton;

import com.alsario.alsario.R;

final class WeiboSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WeiboSettingActivity activity;

    WeiboSwitchCheckListener(WeiboSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != null) {
            if (buttonView.getId() == R.id.switchview_weibo) {
                // Like any OnCheckedChangeListener this also runs when the switch state is changed
                // from code, not only on a tap.
                if (isChecked) {
                    WeiboSettingActivity.setShowBindAccount(activity, true);
                } else {
                    WeiboSettingActivity.setShowBindAccount(activity, false);
                }
            }
        }
    }
}
