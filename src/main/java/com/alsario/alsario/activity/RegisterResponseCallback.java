/*
 * Handles the register screen's network results, branching on the request tag. An "upload" result
 * carries the avatar upload: the first listed file's path and url go into the pending user info,
 * and the url is shown in the icon view. A "regMobile" result carries the new account's uid, which
 * becomes the session id and is written to two cache slots before the app opens main tab 1 and
 * closes registration.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;
import com.alsario.alsario.util.storage.CacheManager;
import com.alsario.alsario.view.ImageOptionsFactory;

final class RegisterResponseCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int code, Object response) {
        // The progress indicator is hidden before any branch, so every result ends it, whether
        // success or failure.
        activity.showProgress(false);
        if (tag == "upload") {
            if (code == 200) {
                // The upload response arrives as a raw JSON string and is parsed here. The
                // regMobile response, by contrast, is cast directly to a JSONObject.
                JSONObject data = JSON.parseObject((String) response);
                if (data != null) {
                    JSONArray uplist = data.getJSONObject("data").getJSONArray("list");
                    if (uplist != null) {
                        // Only the first list entry is used: its path goes to headline and its url
                        // to avatar, and the image loads only when the url is non-null.
                        JSONObject up = uplist.getJSONObject(0);
                        String val = up.getString("path");
                        String headUrl = up.getString("url");
                        activity.userInfo.headline = val;
                        activity.userInfo.avatar = headUrl;
                        if (headUrl != null) {
                            ImageLoader.getInstance().displayImage(headUrl, activity.iconView, ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo), null);
                        }
                    }
                }
            } else if (!ErrorHandler.handleError(activity, code, response)) {
                ToastUtils.showCustomToastRes(activity, R.string.ex_upload_img_failure);
            }
        } else if (tag == "regMobile") {
            if (code == 200) {
                if (response != null) {
                    String uid = ((JSONObject) response).getJSONObject("data").getString("uid");
                    AppContext.getInstance().sessionId = uid;
                    CacheManager.getInstance(activity).setCache00(uid);
                    CacheManager.getInstance(activity).setCache02(uid);
                    MainActivity.startWithTab(activity, 1);
                    activity.finish();
                }
            } else if (response != null) {
                ToastUtils.showCustomToast(activity, response.toString());
            }
        }
    }
}
