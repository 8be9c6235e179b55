/*
 * Turns a Volley string response into a ResultCallback call tagged with tagType. The JSON body's
 * "code" decides whether the callback gets the "data" object or the "message" string, and any
 * parse failure is reported as code -601 with the exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class JsonDataResponseListener implements Response.Listener<String> {
    final BrandDataManager manager;
    final ResultCallback listener;
    final String tagType;
    public JsonDataResponseListener(BrandDataManager manager, ResultCallback listener, String tagType) {
        this.manager = manager;
        this.listener = listener;
        this.tagType = tagType;
    }
    
    @Override
    public final void onResponse(String response) {
        try {
            // Nothing is delivered when there is no callback or the body is empty, so an empty
            // response produces no callback at all.
            if (listener != null && ! TextUtils.isEmpty(response)) {
                Logger.info(BrandDataManager.TAG, " tagType=" + tagType + " response=" + response);
                JSONObject jsonRaw = JSON.parseObject(response);
                // A missing or non-numeric "code" makes parseInt throw, and the catch reports that
                // as -601.
                int code = Integer.parseInt(jsonRaw.getString("code"));
                if (200 == code) {
                    JSONObject data = jsonRaw.getJSONObject("data");
                    listener.onResult(tagType, code, data);
                } else {
                    String message = jsonRaw.getString("message");
                    listener.onResult(tagType, code, message);
                }
            }
        } catch (Exception e) {
            listener.onResult(tagType, -601, "" + e.getMessage());
            Logger.warn(BrandDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}
