/*
 * Converts the version-check reply into a VersionInfo for the ResultCallback. Code 200 fills the
 * object from the "data" fields, another code passes the server's "message", and a reply that
 * cannot be parsed at all yields -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.VersionInfo;

public final class VersionCheckListener implements Response.Listener<String> {

    final VersionDataManager versionManager;
    final ResultCallback listener;
    final String tagType;
    
    public VersionCheckListener(VersionDataManager versionManager, ResultCallback listener, String tagType) {
        this.versionManager = versionManager;
        this.listener = listener;
        this.tagType = tagType;
    }
    
    @Override
    public final void onResponse(String response) {
        if (listener != null && ! TextUtils.isEmpty(response)) {
            Logger.info(VersionDataManager.TAG, " tagType=" + tagType + " response=" + response);
            try {
                JSONObject jsonRaw = JSON.parseObject(response);
                int code = Integer.parseInt(jsonRaw.getString("code"));
                if (200 == code) {
                    JSONObject data = jsonRaw.getJSONObject("data");
                    // The VersionInfo is created before parsing, so it is delivered even when data
                    // is absent, with its fields at their defaults.
                    VersionInfo info = new VersionInfo();
                    // Errors while reading fields are only printed. Fields read before the failure
                    // keep their values, and the partly filled object is still passed to the
                    // callback.
                    try {
                        if (null != data) {
                            info.isNew = data.getBoolean("new");
                            info.title = data.getString("title");
                            info.description = data.getString("description");
                            info.md5 = data.getString("md5");
                            info.fileName = data.getString("fileName");
                            info.fileSize = data.getString("fileSize");
                            info.url = data.getString("url");
                            // getIntValue gives 0 when "version" is missing, whereas the getString
                            // calls give null for missing keys.
                            info.version = data.getIntValue("version");
                            // forceUpdate is assigned only when the key is present, so a missing
                            // key leaves the VersionInfo default in place instead of unboxing
                            // null.
                            if (null != data.getBoolean("forceUpdate")) {
                                info.forceUpdate = data.getBoolean("forceUpdate");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onResult(tagType, code, info);
                } else {
                    String message = jsonRaw.getString("message");
                    listener.onResult(tagType, code, message);
                }
            } catch (Exception e) {
                listener.onResult(tagType, -601, "" + e.getMessage());
                Logger.warn(VersionDataManager.TAG, "Exception:-601 " + e.getMessage());
            }
        }
    }
}
