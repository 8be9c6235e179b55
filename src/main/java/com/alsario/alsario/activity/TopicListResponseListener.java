/*
 * Handles the all response of the topic list: it stops the refresh indicator, sets whether the
 * list can load more, and appends parsed Circle items to the activity's topics before notifying
 * the adapter. The activity's page counter is shared with the requester and advanced here on each
 * successful response.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.util.ErrorHandler;

final class TopicListResponseListener implements ResultCallback {
    private final ChooseTopicListActivity activity;

    @SuppressWarnings("unchecked")
    @Override
     public final void onResult(String mTag, int returnCode, Object data) {
        // The refresh is completed before any tag or result checks, so it also stops on errors and
        // other tags.
        ChooseTopicListActivity.completeRefresh(activity);
        if (mTag == "all") {
            if (returnCode == 200 && data != null) {
                JSONObject obj = (JSONObject) data;
                int pages = obj.getIntValue("pages");
                int page = obj.getIntValue("page");
                JSONArray jsons = obj.getJSONArray("list");
                // 判断是否到最后一页了
                if ((pages != page || page == 0) && jsons != null) {
                    activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // When the activity is on page 1 the old topics are cleared, so a first page
                // replaces the list rather than adding to it.
                if (activity.page == 1) {
                    activity.topics.clear();
                }
                activity.page++;
                if (jsons != null) {
                    // 便利circle列表
                    for (int j = 0; j < jsons.size(); j++) {
                        JSONObject json = (JSONObject) jsons.get(j);
                        Circle item = new Circle();
                        item.parseJson(json);
                        activity.topics.add(item);
                    }
                }
                // 更新circle列表
                activity.topicAdapter.notifyDataSetChanged();
            } else {
                // Non-200 codes or null data go to ErrorHandler.
                if (ErrorHandler.handleError(activity, returnCode, data)) {
                }
            }
        }
    }

    TopicListResponseListener(ChooseTopicListActivity activity) {
        this.activity = activity;
    }
}
