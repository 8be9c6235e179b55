/*
 * Applies server replies about TopicDetailActivity's topic. Follow and unFollow replies update
 * topicInfo locally and redraw through refreshViews; an info reply re-parses topicInfo from the
 * JSON and shows it. Non-200 replies go to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class TopicFollowResultCallback implements ResultCallback {

    final TopicDetailActivity activity;

    TopicFollowResultCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final String method, int statusCode, Object data) {
        if (statusCode == 200) {
            // method must not be null, since equals is called on it.
            if (method.equals("follow")) {
                activity.topicInfo.relationType = "Follow";
                // The count is held as a string, so it is parsed, changed and written back: "41"
                // becomes "42" on follow and "40" on unfollow; a non-numeric value throws
                // NumberFormatException.
                int i_count = Integer.parseInt(activity.topicInfo.followCount);
                activity.topicInfo.followCount = String.valueOf(i_count + 1);
                activity.refreshViews();
            } else if (method.equals("unFollow")) {
                activity.topicInfo.relationType = "UnFollow";
                int i_count = Integer.parseInt(activity.topicInfo.followCount);
                activity.topicInfo.followCount = String.valueOf(i_count - 1);
                activity.refreshViews();
            } else if (method.equals("info")) {
                // An info reply with null data leaves topicInfo and the view unchanged.
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    activity.topicInfo.parseJson(json);
                    TopicDetailActivity.showTopicInfo(activity);
                }
            }
        } else {
            if (ErrorHandler.handleError(activity, statusCode, data)) {
            }
        }
    }
}
