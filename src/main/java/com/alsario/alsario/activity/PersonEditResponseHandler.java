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
 * Shared callback for the profile edit screen; the tag in str selects which request's result is
 * being handled.
 */
final class PersonEditResponseHandler implements ResultCallback {
    final PersonEditActivity activity;
    PersonEditResponseHandler(PersonEditActivity personEditActivity) {
        this.activity = personEditActivity;
    }

    @Override
    public final void onResult(String str, int i, Object obj) {
        activity.showProgress(false);
        // Tags are compared by reference, so they match only when the caller passes the same
        // literal string.
        if (str == "edit") {
            if (i == 200) {
                // Other screens listening for this event reload user info before this screen
                // closes.
                EventBus.getDefault().post(new KeyValue("EVT_UPDATE_USER_INFO", null));
                ToastUtils.showCustomToast(activity, activity.getResources().getString(R.string.edit_done_str));
                activity.finish();
            } else {
                ErrorHandler.handleError(activity, i, obj);
            }
        } else if (str == "upload") {
            if (i == 200) {
                JSONObject parseObject = JSON.parseObject((String) obj);
                if (parseObject != null) {
                    // Only the first uploaded entry is used; its "path" is what gets saved in the
                    // profile, while "url" is only used to show the image.
                    JSONArray jSONArray = parseObject.getJSONObject("data").getJSONArray("list");
                    if (jSONArray != null) {
                        JSONObject jSONObject = jSONArray.getJSONObject(0);
                        String string = jSONObject.getString("path");
                        String string2 = jSONObject.getString("url");
                        activity.userInfo.avatar = string;
                        if (string2 != null) {
                            ImageLoader.getInstance().displayImage(string2, activity.avatarView, activity.avatarOptions, null);
                        }
                    }
                }
            } else if (!ErrorHandler.handleError(activity, i, obj)) {
                ToastUtils.showCustomToastRes(activity, R.string.ex_upload_img_failure);
            }
        } else if (str == "checkAvailable") {
            if (i != 200) {
                ErrorHandler.handleError(activity, i, obj);
            } else if (obj != null && !TextUtils.isEmpty(((JSONObject) obj).getString("uid"))) {
                ToastUtils.showCustomToast(activity, activity.getString(R.string.duplicate_name_str).toString());
            }
        }
    }
}
