/*
 * Parses the server reply for a page of topic fans and reports it through the callback under tag.
 * The callback gets the data object on code 200, or the server's message on any other code. When
 * parsing or the callback throws, it gets -601 with the exception text.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class TopicFansResponseListener implements com.android.volley.Response.Listener {

    final ResultCallback callback;
    final String tag;
    final TopicDataManager owner;

    public TopicFansResponseListener(final TopicDataManager owner,
            final com.alsario.alsario.callback.ResultCallback callback, final String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String) response;
        // The null and empty check sits inside the try, so a null callback or an empty reply falls
        // through with nothing reported.
        try {
            if (this.callback != null && !TextUtils.isEmpty(s)) {
                Logger.info(TopicDataManager.TAG, " tagType=" + this.tag + " response=" + s);
                final JSONObject json;
                // The parsed object is assigned inside the parseInt expression, then reused below
                // for reading data and message.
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
            Logger.warn(TopicDataManager.TAG, "Exception:-601 " + ex.getMessage());
        }
    }
}
