/*
 * Turns the JSON reply into one callback call under the request's tag: status 200 delivers the
 * "data" object, another status delivers the "message" string, and a parse failure delivers -601
 * with the exception's message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/*
*    General interface to handle network requests of data
*/
public final class UnfollowCommodityResponseListener implements Response.Listener {

    final CommodityDataManager manager;
    final ResultCallback callback;
    final String tag;

    public UnfollowCommodityResponseListener(CommodityDataManager manager, ResultCallback callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            // With a null callback or an empty or null reply, nothing is reported at all.
            if (callback != null && !TextUtils.isEmpty(response)) {

                Logger.info(CommodityDataManager.TAG , " tagType=" + tag + " response=" + response);
                JSONObject result = JSON.parseObject(response);
                // parseInt throws on a missing or non-numeric "code", and invalid JSON throws in
                // parseObject; both land in the catch below as -601, e.g. a reply of "oops" gives
                // onResult(tag, -601, message).
                int status = Integer.parseInt(result.getString("code"));
                if (status == 200) {
                    JSONObject data = result.getJSONObject("data");
                    callback.onResult(tag, status, data);

                } else {
                    String msg = result.getString("message");
                    callback.onResult(tag, status, msg);
                }

            }
        }catch (Exception e){
            callback.onResult(tag,-601,""+e.getMessage());
            Logger.warn(CommodityDataManager.TAG,"Exception:-601 " + e.getMessage());

        }
    }
}
