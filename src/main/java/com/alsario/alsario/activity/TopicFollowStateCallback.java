/*
 * Applies follow and unfollow replies to the TopicListActivity row remembered in selectedPosition,
 * which TopicListHandler sets before sending the request. On a 200 reply the row's relationType is
 * set to match. Message 0 is then sent to redraw the list after every reply, including failures
 * and unknown tags.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Circle;

final class TopicFollowStateCallback implements ResultCallback {

    final TopicListActivity activity;

    TopicFollowStateCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int statusCode, Object data) {
        if (tag.equals("follow")) {
            if (statusCode == 200) {
                // A selectedPosition of -1 or past the end of the list leaves the topics
                // unchanged.
                if (-1 != activity.selectedPosition && activity.topics != null && activity.topics.size() > activity.selectedPosition) {
                    Circle topic = activity.topics.get(activity.selectedPosition);
                    topic.relationType = "Follow";
                    // set writes back the same object that was already changed in place.
                    activity.topics.set(activity.selectedPosition, topic);
                }
            }
        } else if(tag.equals("unFollow")) {
            if (statusCode == 200 && -1 != activity.selectedPosition && activity.topics != null && activity.topics.size() > activity.selectedPosition) {
                Circle topic = activity.topics.get(activity.selectedPosition);
                topic.relationType = "UnFollow";
                activity.topics.set(activity.selectedPosition, topic);
            }
        }
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
