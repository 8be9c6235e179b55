/*
 * Decides whether MainActivity checks for an app update. When offline it shows a network error
 * toast and stops. Otherwise it reads the last stored date from CacheManager preferences under
 * "CACHE12" and calls checkUpdate when needed.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.util.NetworkUtils;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.Calendar;

final class MainUpdateCheckRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (NetworkUtils.NetworkState.OFFLINE.equals(NetworkUtils.getNetworkState(this.activity))) {
            ToastUtils.showCustomToast(this.activity, this.activity.getResources().getString(R.string.tips_net_not_available_error));
            return;
        }
        String updateDate = CacheManager.getInstance(this.activity).preferences.getString("CACHE12", "");
        // check again when no date is stored or at least two days have passed
        if (TextUtils.isEmpty(updateDate)) {
            MainActivity.checkUpdate(this.activity);
        } else if (MainActivity.daysBetween(updateDate, Logger.format(Calendar.getInstance().getTime(), "yyyyMMdd")) >= 2.0d) {
            MainActivity.checkUpdate(this.activity);
        }
    }
}
