/*
 * Parses the string body of a user-info edit response and reports it under the request tag: code
 * 200 gives a null payload, any other code gives the server's "message", and a parse failure gives
 * -601. A null callback or an empty body produces no result.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class EditUserInfoResponseListener implements com.android.volley.Response.Listener {

    final ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    public EditUserInfoResponseListener(final UserDataManager manager,
            final com.alsario.alsario.callback.ResultCallback callback, final String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        if (this.callback != null && !TextUtils.isEmpty(s)) {
            Logger.info("UserDataManager", " tagType=" + this.tag + " response=" + s);
            try {
                final JSONObject json;
                // The "code" field is read as a string and then parsed, so a missing or
                // non-numeric code throws and is reported as -601; the parsed object is kept for
                // the message lookup.
                final int code = Integer.parseInt((json = JSON.parseObject(s))
                        .getString("code"));
                if (code == 200) {
                    this.callback.onResult(this.tag, code, null);
                } else {
                    final String message = json.getString("message");
                    this.callback.onResult(this.tag, code, message);
                }
            } catch (Exception ex) {
                // onResult runs inside the try, so an exception thrown by the callback also lands
                // here and leads to a second onResult call with -601.
                this.callback.onResult(this.tag, -601, "" + ex.getMessage());
                Logger.warn("UserDataManager", "Exception:-601 " + ex.getMessage());
            }
        }
    }
}
