/*
 * Clears cached data on request. It deletes the image loader's disk cache and the contents of the
 * databases folder under AppPaths.dataDir, then shows a confirmation toast.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppPaths;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.util.storage.FileUtils;

import java.io.File;

final class SettingClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImageLoader.getInstance().clearDiskCache();
        FileUtils.deleteContents(new File(AppPaths.dataDir + "/databases"));
        ToastUtils.showCustomToast(activity, activity.getResources().getString(R.string.clear_cache_done_str));
        // The activity recomputes its displayed cache size last, so the number reflects the
        // deletions just made.
        activity.refreshCacheSize();
    }
}
