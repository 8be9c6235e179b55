/*
 * Parses a UserDataManager response and hands it to a ResultCallback. Code 200 passes the "data"
 * object, other codes pass the "message" string, and any exception while parsing or calling back
 * yields -601 with the exception text. The log line includes the tag, so responses from different
 * requests can be told apart.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class SimpleDataListener implements com.android.volley.Response.Listener {
    final ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    public SimpleDataListener(final UserDataManager manager, final ResultCallback callback,
            final String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        // The try also wraps the null check, but nothing before the check can throw, so callback
        // is always non-null when the catch runs.
        try {
            if (this.callback != null && !TextUtils.isEmpty(s)) {
                Logger.info("UserDataManager", " tagType=" + this.tag + " response=" + s);
                final JSONObject json;
                final int code = Integer.parseInt((json = JSON.parseObject(s))
                        .getString("code"));
                if (code == 200) {
                    final JSONObject data = json.getJSONObject("data");
                    this.callback.onResult(this.tag, code, data);
                } else {
                    final String message = json.getString("message");
                    this.callback.onResult(this.tag, code, message);
                }
            }
        } catch (Exception ex) {
            this.callback.onResult(this.tag, -601, "" + ex.getMessage());
            Logger.warn("UserDataManager", "Exception:-601 " + ex.getMessage());
        }
    }
}
