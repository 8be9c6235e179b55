/*
 * Routes each result of the profile edit screen's requests by its tag: a saved edit, an avatar
 * upload, or a nickname availability check. A successful edit posts an update event, shows a toast
 * and closes the screen. A successful upload stores the returned path on the activity's userInfo
 * and displays the new image. A taken name produces a warning toast. Non-200 statuses go to
 * ErrorHandler.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Shared callback for the profile edit screen; the tag selects which request's result is
 * being handled.
 */
final class PersonEditResponseHandler implements ResultCallback {
    final PersonEditActivity activity;
    PersonEditResponseHandler(PersonEditActivity personEditActivity) {
        this.activity = personEditActivity;
    }

    @Override
    public final void onResult(String tag, int status, Object data) {
        // This runs before the tag check, so a result with any tag stops the progress indicator.
        activity.showProgress(false);
        if (tag == "edit") {
            if (status == 200) {
                EventBus.getDefault().post(new KeyValue("EVT_UPDATE_USER_INFO", null));
                ToastUtils.showCustomToast(activity, activity.getResources().getString(R.string.edit_done_str));
                activity.finish();
            } else {
                ErrorHandler.handleError(activity, status, data);
            }
        } else if (tag == "upload") {
            if (status == 200) {
                // Only the first entry of data.list is read. Its path is kept on userInfo, the
                // object the save request sends, while url is used only to display the image.
                JSONObject json = JSON.parseObject((String) data);
                if (json != null) {
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    if (list != null) {
                        JSONObject item = list.getJSONObject(0);
                        String path = item.getString("path");
                        String url = item.getString("url");
                        activity.userInfo.avatar = path;
                        if (url != null) {
                            ImageLoader.getInstance().displayImage(url, activity.avatarView, activity.avatarOptions, null);
                        }
                    }
                }
            } else if (!ErrorHandler.handleError(activity, status, data)) {
                ToastUtils.showCustomToastRes(activity, R.string.ex_upload_img_failure);
            }
        } else if (tag == "checkAvailable") {
            if (status != 200) {
                ErrorHandler.handleError(activity, status, data);
            } else if (data != null && !TextUtils.isEmpty(((JSONObject) data).getString("uid"))) {
                ToastUtils.showCustomToast(activity, activity.getString(R.string.duplicate_name_str).toString());
            }
        }
    }
}
