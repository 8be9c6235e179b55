/*
 * Parses the server's JSON reply and hands it to the callback under the request's tag: code 200
 * passes the "data" object, any other code passes the "message" string, and any parse failure
 * passes -601 with the exception's message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class UnboughtResponseListener implements com.android.volley.Response.Listener {
    final CommodityDataManager manager;
    final ResultCallback callback;
    final String tag;

    public UnboughtResponseListener(CommodityDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        try {
            // A null callback, or an empty or null reply, ends here and no callback is made at
            // all.
            if (callback!=null&&!TextUtils.isEmpty(response)) {
                Logger.info(CommodityDataManager.TAG, " tagType=" + tag + " response=" + response);
                JSONObject jsonObject = JSON.parseObject(response);
                // The code arrives as a string and is parsed, so a missing code (parseInt(null))
                // or a non-numeric one throws and becomes -601; {"code":"404","message":"x"} gives
                // onResult(tag, 404, "x").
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
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(CommodityDataManager.TAG, "Exception:-601 " + e.getMessage());
        }
    }
}
