package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Applies feature info and collect/unCollect replies to the shown feature; the first info reply
 * also sets up the tabs once the header is laid out.
 */
final class FeatureInfoCallback implements ResultCallback {

    final FeatureDetailActivity activity;

    FeatureInfoCallback(FeatureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int code, Object data) {
        // The tabs need only the feature id from the intent, so the first info reply sets them
        // up whether or not it succeeded.
        if ("info".equals(tag) && activity.firstLoad) {
            // Cleared first so a later info reply does not observe the header again and build the
            // tabs a second time.
            FeatureDetailActivity.clearFirstLoad(activity);
            FeatureDetailActivity.observeHeaderLayout(activity);
        }
        if (code != 200) {
            ErrorHandler.handleError(activity, code, data);
            return;
        }
        if ("info".equals(tag) && data != null) {
            activity.feature.parse((JSONObject) data);
            activity.showFeatureInfo();
        } else if ("collect".equals(tag) || "unCollect".equals(tag)) {
            boolean collected = "collect".equals(tag);
            activity.feature.collected = collected;
            // An empty count reads as 0, and the count never goes below 0: "1" becomes "0" on
            // unCollect, and "0" stays "0".
            int count = TextUtils.isEmpty(activity.feature.collectCount) ? 0
                    : Integer.parseInt(activity.feature.collectCount);
            activity.feature.collectCount = String.valueOf(collected ? count + 1 : Math.max(0, count - 1));
            activity.updateCollectState();
        }
    }
}
