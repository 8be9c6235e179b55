/*
 * Handles the reply to a followed-topic list request for TopicListFragment. It stops the refresh
 * indicator for every reply. On a 200 reply with a result, it reads the paging fields and total,
 * sets the pull mode, and clears the list on page 1. It then appends each element parsed as a
 * Circle, advances page and refreshes the follow count and adapter. Other codes go to
 * ErrorHandler.
 */
package com.alsario.alsario.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.util.ErrorHandler;

/*
 * Callback when loading or refreshing the followed topic list
 */
final class TopicListResponseListener implements ResultCallback
{
    final TopicListFragment owner;

    TopicListResponseListener(TopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(String tag, int errorCode, Object result)
    {
        // Called before the tag check, so the indicator ends even for errors or other tags.
        TopicListFragment.stopRefreshing(owner);
        if (tag == "getFollowedTopic")
        {
            if (errorCode == 200 && result != null)
            {
                JSONObject object = (JSONObject) result;
                int maxPage = object.getIntValue("pages");
                int currentPageId = object.getIntValue("page");
                owner.followedCount = object.getIntValue("total");
                // Disable pulling from the end when the currentPageId is the last page
                JSONArray array = object.getJSONArray("list");
                // Because && binds tighter than ||, pulling from the end is disabled in two cases:
                // the last non-zero page came back, or list is missing. For example, page 3 of 3
                // gives PULL_FROM_START and page 2 of 3 gives BOTH.
                if (currentPageId == maxPage && currentPageId != 0 || array == null) {
                    owner.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Page 1 is a fresh load, so old topics are dropped and the empty state follows
                // whether this page has items.
                if (owner.page == 1)
                {
                    if (array != null && array.size() != 0) {
                        owner.showEmptyState(false);
                    } else {
                        owner.showEmptyState(true);
                    }
                    owner.topics.clear();
                }
                // page advances on every 200 reply, even when list is null.
                owner.page++;
                if (array != null)
                {
                    for (int i = 0;i < array.size();i++)
                    {
                        JSONObject json = (JSONObject) array.get(i);
                        Circle topic = new Circle();
                        topic.parseJson(json);
                        owner.topics.add(topic);
                    }

                    TopicListFragment.updateFollowCount(owner);
                    if (owner.adapter != null) {
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                boolean handle = ErrorHandler.handleError(owner.getActivity(), errorCode, result);
                if (handle) {
                    return;
                }
            }
        }

    }

}
