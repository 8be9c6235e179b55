/*
 * Handles the reply to the followed-topic request of TopicListActivity. On status 200 with data it
 * rebuilds the activity's topics list from the JSON "list" array, one Circle per element. It then
 * sends message 0 to the activity's handler, where TopicListHandler redraws the adapter on the
 * handler's thread.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.util.ErrorHandler;

final class FollowedTopicCallback implements ResultCallback {

    final TopicListActivity activity;

    FollowedTopicCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int statusCode, Object data) {
        // Replies carrying any other tag are ignored.
        if (tag == "getFollowedTopic") {
            if (statusCode == 200 && data != null) {
                JSONObject json = (JSONObject) data;
                JSONArray json_array = json.getJSONArray("list");
                // A missing "list" leaves the existing topics untouched and sends no redraw; an
                // empty array clears them and still redraws.
                if (json_array != null) {
                    if (activity.topics != null) {
                        activity.topics.clear();
                    }
                    // Elements are parsed in array order, so the list keeps the server's order.
                    for (int i = 0; i < json_array.size(); i++) {
                        JSONObject topic_json = (JSONObject) json_array.get(i);
                        Circle topic = new Circle();
                        topic.parseJson(topic_json);
                        activity.topics.add(topic);
                    }

                    if (activity.handler != null) {
                        activity.handler.sendEmptyMessage(0);
                    }
                }
            } else {
                // Reached for any non-200 status and also for a 200 reply whose data is null.
                if (ErrorHandler.handleError(activity, statusCode, data)) {
                }
            }
        }
    }
}
