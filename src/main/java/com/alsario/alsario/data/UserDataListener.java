/*
 * Reports a UserDataManager response to a ResultCallback; it is the success listener that
 * requestUser attaches for follow and unFollow. A 200 code delivers the "data" JSONObject, any
 * other code delivers the server's "message", and a parse failure delivers -601 with the
 * exception's message. A null callback or an empty body is dropped without any call.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class UserDataListener implements com.android.volley.Response.Listener {

    final ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    public UserDataListener(final UserDataManager manager,
            final com.alsario.alsario.callback.ResultCallback callback, final String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        try {
            if (this.callback != null && !TextUtils.isEmpty(s)) {
                Logger.info("UserDataManager", " tagType=" + this.tag + " response=" + s);
                final JSONObject json;
                // For example, {"code":"200","data":{...}} gives onResult(tag, 200, dataObject). A
                // body without a code makes parseInt(null) throw, which gives -601.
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
