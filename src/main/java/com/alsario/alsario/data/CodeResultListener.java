/*
 * Parses the server reply for one of several request kinds and reports it to a ResultCallback
 * together with tagType, the label given at construction, so one callback can tell the replies
 * apart. Any exception while parsing or dispatching becomes code -601 with the exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Same dispatch as CheckMobileSuccessListener. On 200 the callback gets the full JSON, on -104 the
 * "data" object plus "message", otherwise the message string.
 */
public final class CodeResultListener implements Response.Listener {

    final PassportManager manager;

    final ResultCallback callback;
    /**
     * Only echoed back in every onResult call and in the log line; it does not affect parsing.
     */
    final String tagType;

    public CodeResultListener(PassportManager manager, ResultCallback callback, String tagType) {
        this.manager = manager;
        this.callback = callback;
        this.tagType = tagType;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        if (callback == null || TextUtils.isEmpty(responseStr)) {
            return;
        }

        Logger.info(PassportManager.TAG, " tagType=" + tagType + " response=" + responseStr);

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            int code = Integer.parseInt(jsonObject.getString("code"));
            switch (code) {
                case 200:
                    callback.onResult(tagType, code, jsonObject);
                    break;
                case -104:
                    // Example: {"code":-104,"data":{"a":1},"message":"m"} gives the callback
                    // {"a":1,"message":"m"}. With an empty message the data object is passed
                    // unchanged.
                    JSONObject dataJo = jsonObject.getJSONObject("data");
                    String messageStr = jsonObject.getString("message");
                    if (!TextUtils.isEmpty(messageStr)) {
                        dataJo.put("message", messageStr);
                    }
                    callback.onResult(tagType, code, dataJo);
                    break;
                default:
                    String msg = jsonObject.getString("message");
                    callback.onResult(tagType, code, msg);
            }
        } catch (Exception e) {
            callback.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}
