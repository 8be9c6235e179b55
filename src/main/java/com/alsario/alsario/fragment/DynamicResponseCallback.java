/*
 * Turns a home-feed or search reply into UserFeed rows for a DynamicFragment. It stops the spinner
 * first. On code 200 with a body it sets the pull mode from the paging fields and does the
 * first-page work: empty state for question search, an update event and cache write for the home
 * feed, and clearing old rows. It then advances the fragment's page, appends one item per list
 * element and notifies the adapter. Other replies go to ErrorHandler.
 */
package com.alsario.alsario.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

/**
 * 首页Feed项的请求回调
 * 
 *
 */
final class DynamicResponseCallback implements ResultCallback {

    final DynamicFragment fragment ;
    
    DynamicResponseCallback(DynamicFragment fragment){
        this.fragment = fragment ;
    }
    
    @Override
    public void onResult(String method, int code, Object body) {
        // The spinner is stopped before any check, so it also ends for failed replies and other
        // method names.
        DynamicFragment.stopRefreshing(fragment);
        if (method == "getHomeFeed" || method == "search") {
            if (code == 200 && body != null) {
                JSONObject object = (JSONObject) body;
                if ("SearchFeed".equals(fragment.feedType)) {
                    // Search replies wrap the paging fields and list inside "data". Home feed
                    // replies carry them at the top level.
                    object = object.getJSONObject("data");
                }
                int pages = object.getIntValue("pages");
                int page = object.getIntValue("page");
                JSONArray items = object.getJSONArray("list");
                // Pull-up is turned off on the last page or when no list came back; for example,
                // page 3 of 3 leaves only pull-down. A page of 0 is never treated as the last
                // page, so pull-up stays on.
                if ((page == pages && page != 0) || items == null) {
                    fragment.listView
                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // fragment.page still holds the page that was requested, because it is only
                // incremented below. A value of 1 means a fresh load that replaces the list.
                if (fragment.page == 1) {
                    if ("SearchFeed".equals(fragment.feedType)
                            && "question".equals(fragment.subType)) {
                        if (items == null || items.size() == 0) {
                            fragment.showEmptyState(true);
                        } else {
                            fragment.showEmptyState(false);
                        }
                    }
                    if ("HomeFeed".equals(fragment.feedType)) {
                        if ("all".equals(fragment.subType)) {
                            EventBus.getDefault().post(
                                    new KeyValue("EVT_HOME_FEED_UPDATE",
                                            null));
                        }
                        // 缓存首页数据：“收藏”单独存放，其余存为“全部”
                        FeedDataManager feedManager = FeedDataManager.getInstance();
                        String json = object.toJSONString();
                        String feedType = fragment.feedType;
                        String subType = fragment.subType;
                        if (!TextUtils.isEmpty(json)) {
                            String allKey = "HomeFeed_all" + AppContext.getInstance().getSessionId();
                            // Only the collection sub-type gets its own key; every other home-feed
                            // sub-type writes under the "all" key. Both keys end with the session
                            // id, so each session caches separately.
                            String cacheKey = "HomeFeed_collection".equals(feedType + "_" + subType)
                                    ? "HomeFeed_collection" + AppContext.getInstance().getSessionId() : allKey;
                            feedManager.store.put(cacheKey, json);
                        }
                    }
                    fragment.feedItems.clear();
                }
                // From here on, page names the page that the next pull-up will request.
                fragment.page++;
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject element = (JSONObject) items.get(i);
                        UserFeed item = new UserFeed();
                        item.feedType = fragment.feedType;
                        item.extra = fragment.subType;

                        // 解析问题
                        QuestionBrief question = new QuestionBrief();
                        question.parseJson(element);
                        item.question = question;
                        // Search results use the type "Question" or "Answer", which is mapped to
                        // the action names that the holder lookup expects. Any other search type
                        // leaves action unset.
                        if ("SearchFeed".equals(fragment.feedType)) {
                            if ("Question".equals(question.type)) {
                                item.action = "PublishedQuestion";
                            } else if ("Answer".equals(question.type)) {
                                item.action = "AnsweredQuestion";
                            }
                        } else {
                            item.action = question.type;
                        }

                        // 解析答案
                        AnswerSummary answer = new AnswerSummary();
                        answer.parseJson(element);
                        if ("HomeFeed".equals(fragment.feedType)
                                || ("SearchFeed".equals(fragment.feedType) && "question".equals(fragment.subType))) {
                            // The vote count overrides what answer.parseJson set, and only for the
                            // home feed and question search.
                            answer.upVoteCount = element
                                    .getString("upVoteCount");
                        }
                        item.addAnswer(answer);
                        item.parseJson(element);

                        fragment.feedItems.add(item);
                    }
                }
                fragment.adapter.notifyDataSetChanged();

            } else if (!ErrorHandler.handleError(fragment.getActivity(), code, body)) {
            }
        }
    }

}
