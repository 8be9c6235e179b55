/*
 * Updates TopicDetail2Activity's shared topicInfo in place, according to the reply's tag. Follow
 * and unfollow set relationType and move the follower count by one, then refresh the follow state.
 * Info reparses the whole topic from JSON and redraws the views. A non-200 code goes to
 * ErrorHandler whatever the tag.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Applies follow, unfollow and info replies to the shown topic, then redraws the header.
 */
final class TopicInfoCallback implements ResultCallback {

    final TopicDetail2Activity activity;

    TopicInfoCallback(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int code, Object data) {
        if (code == 200) {
            if ("follow".equals(tag)) {
                activity.topicInfo.relationType = "Follow";
                // followCount is stored as a string, so it is parsed, changed and written back:
                // "41" becomes "42". A value that is not a number throws NumberFormatException.
                activity.topicInfo.followCount = String.valueOf(Integer.parseInt(activity.topicInfo.followCount) + 1);
                activity.updateFollowState();
            } else if ("unFollow".equals(tag)) {
                activity.topicInfo.relationType = "UnFollow";
                activity.topicInfo.followCount = String.valueOf(Integer.parseInt(activity.topicInfo.followCount) - 1);
                activity.updateFollowState();
            } else if ("info".equals(tag) && data != null) {
                activity.topicInfo.parseJson((JSONObject) data);
                TopicDetail2Activity.refreshViews(activity);
            }
        } else {
            ErrorHandler.handleError(activity, code, data);
        }
    }
}
