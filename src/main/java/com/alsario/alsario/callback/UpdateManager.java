/*
 * Asks VersionDataManager whether the installed version code is outdated. The reply's isNew flag
 * is stored in the cache and passed to the listener inverted, as isLatest. When isNew is true, an
 * update dialog is shown on the activity. A failed or malformed reply reports false and leaves the
 * cache untouched.
 */
package com.alsario.alsario.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alsario.alsario.R;
import com.alsario.alsario.data.VersionDataManager;
import com.alsario.alsario.device.DeviceInfoUtil;
import com.alsario.alsario.model.VersionInfo;
import com.alsario.alsario.util.storage.CacheManager;

/**
 * Asks the backend whether a newer version exists, keeps the answer in CACHE06 (the dot in
 * settings) and offers the download of a newer version.
 */
public final class UpdateManager {
    /**
     * The single shared instance, created lazily by the first getInstance call.
     */
    private static UpdateManager instance;

    Activity activity;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * One manager, bound to the activity that asked last.
     */
    public static UpdateManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new UpdateManager(activity);
        }
        // Rebinding on every call replaces the earlier activity, so the manager only ever holds
        // the latest one.
        instance.activity = activity;
        return instance;
    }

    public void checkUpdate(final UpdateListener listener) {
        // Copied into a local so the reply uses the activity current when the request was made,
        // even if getInstance rebinds the field before the reply arrives.
        final Activity activity = this.activity;
        VersionDataManager.getInstance().checkVersion("check", DeviceInfoUtil.getVersionCode(), new ResultCallback() {
            @Override
            public void onResult(String tag, int code, Object data) {
                // A non-200 code, or data of another type, counts as not latest, and the cache
                // entry is left unchanged.
                if (code != 200 || !(data instanceof VersionInfo)) {
                    if (listener != null) {
                        listener.onFinished(false);
                    }
                    return;
                }
                VersionInfo info = (VersionInfo) data;
                CacheManager.getInstance(activity).prefs.put("CACHE06", info.isNew);
                // The dialog is skipped when the activity is finishing, but the listener still
                // receives the result.
                if (info.isNew && !activity.isFinishing()) {
                    showUpdateDialog(activity, info);
                }
                if (listener != null) {
                    listener.onFinished(!info.isNew);
                }
            }
        });
    }

    /**
     * A forced update cannot be dismissed.
     */
    static void showUpdateDialog(final Activity activity, final VersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.description)
                .setCancelable(!info.forceUpdate)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty url, the OK button only closes the dialog.
                        if (!TextUtils.isEmpty(info.url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                        }
                    }
                });
        // Only optional updates get a cancel button.
        if (!info.forceUpdate) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }
}
