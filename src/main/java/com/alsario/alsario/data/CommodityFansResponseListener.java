/*
 * Converts a commodity fans reply into one callback result tagged with tag. A code of 200 delivers
 * the data object, any other code delivers the message string, and exceptions become -601 with the
 * exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class CommodityFansResponseListener implements com.android.volley.Response.Listener {
    final CommodityDataManager manager;
    final ResultCallback callback;
    final String tag;

    public CommodityFansResponseListener(CommodityDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            // With a null callback or an empty body, nothing inside runs: no log and no result.
            if (callback!=null&&!TextUtils.isEmpty(response)) {
                Logger.info(CommodityDataManager.TAG, " tagType=" + tag + " response=" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // The code is a JSON string parsed to int. A missing value makes parseInt throw
                // and lands in the catch.
                int code = Integer.parseInt(jsonObject.getString("code"));
                // Example: code "200" with data {"list":[]} yields onResult(tag, 200,
                // {"list":[]}). Code "404" with message "m" yields onResult(tag, 404, "m").
                if(code == 200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    callback.onResult(tag,code,data);
                }else{
                    String message = jsonObject.getString("message");
                    callback.onResult(tag,code,message);
                }
            }
        } catch (Exception e) {
            // Reached only after the callback check passed, since every statement that can throw
            // sits inside that branch. The result is -601 plus the exception message.
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(CommodityDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}
