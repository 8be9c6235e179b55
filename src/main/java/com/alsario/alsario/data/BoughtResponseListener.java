/*
 * Turns a purchase reply string into a callback result. The JSON code field decides whether the
 * callback gets the data object (code 200) or the message string. Any exception while parsing is
 * reported as code -601 with the exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class BoughtResponseListener implements com.android.volley.Response.Listener {
    final CommodityDataManager manager;
    final ResultCallback callback;
    final String tag;

    public BoughtResponseListener(CommodityDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            // With no callback or an empty body, nothing is parsed and nothing is reported.
            if (callback!=null&&!TextUtils.isEmpty(response)) {
                Logger.info(CommodityDataManager.TAG, " tagType=" + tag + " response=" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // The code is read as a string and then parsed, so a missing or non-numeric code
                // ends up in the catch and is reported as -601.
                int code = Integer.parseInt(jsonObject.getString("code"));
                if(code == 200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(tag,code,data);
                }else{
                    String message = jsonObject.getString("message");
                    callback.onResult(tag,code,message);
                }
            }
        } catch (Exception e) {
            // Prefixing an empty string turns a null exception message into the text null instead
            // of passing null.
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(CommodityDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}
