/*
 * Turns the result of the "check" call into a Label of counts for MainActivity, and on status -200
 * shows the server's text as a toast. The counts reuse Label's generic fields: feed goes in hint,
 * notice in label, good in value and message in key, with the lock flag in selected.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Label;
import com.alsario.alsario.util.ToastUtils;

final class MainActivityCheckListener implements ResultCallback {
    final MainActivity activity;

    MainActivityCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object result) {
        switch (statusCode) {
            case 200:
                if ("check".equals(method) && null != result) {
                    final JSONObject message = (JSONObject) result;
                    final Label msg = new Label();
                    try {
                        if (null != message) {
                            String feedCount = message.getString("feed");
                            // Each missing count defaults to "0", so the activity receives a
                            // string for each of the four counts.
                            msg.hint = feedCount == null ? "0" : feedCount;
                            String noticeCount = message.getString("notice");
                            msg.label = noticeCount == null ? "0" : noticeCount;
                            String goodCount = message.getString("good");
                            msg.value = goodCount == null ? "0" : goodCount;
                            String messageCount = message.getString("message");
                            msg.key = messageCount == null ? "0" : messageCount;
                            msg.selected = message.getBooleanValue("lock");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MainActivity.handleCheckResult(activity, msg);
                }
                break;
            case -200:
                // A -200 reply with no body shows nothing.
                if (null == result) return;
                ToastUtils.showCustomToast(activity, result.toString());
                break;
        }
    }
}
