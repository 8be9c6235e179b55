/*
 * Parses the JSON text of a TopicDataManager response and reports it to a ResultCallback under the
 * request's tag. A code of 200 delivers the "data" object, any other code delivers the "message"
 * string, and a parse failure delivers -601 with the exception text. A null callback or an empty
 * response means nothing is called.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.logger.Logger;

final class JsonDataListener implements com.android.volley.Response.Listener {

    final com.alsario.alsario.callback.ResultCallback callback;
    final String tag;
    final TopicDataManager owner;

    JsonDataListener(final TopicDataManager owner,
            final com.alsario.alsario.callback.ResultCallback callback, final String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        if (this.callback != null && !TextUtils.isEmpty(s)) {
            Logger.info(TopicDataManager.TAG, " response=" + s);
            try {
                final JSONObject json;
                // The code is read as text and then parsed, so a missing code makes parseInt(null)
                // throw and lands in the catch as -601. For example,
                // {"code":"500","message":"busy"} reports (tag, 500, "busy").
                final int code = Integer.parseInt((json = JSON.parseObject(s))
                        .getString("code"));
                if (code == 200) {
                    final JSONObject data = json.getJSONObject("data");
                    this.callback.onResult(this.tag, code, data);
                } else {
                    final String message = json.getString("message");
                    this.callback.onResult(this.tag, code, message);
                }
            } catch (Exception ex) {
                this.callback.onResult(this.tag, -601, "" + ex.getMessage());
                Logger.warn(TopicDataManager.TAG, "Exception:-601 " + ex.getMessage());
            }
        }
    }
}
