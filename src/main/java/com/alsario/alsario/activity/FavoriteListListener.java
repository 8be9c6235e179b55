/*
 * Receives one page of favorites for MyCollectActivity and turns each JSON item into a UserFeed
 * that holds one question and one answer summary, appending it to the activity's favorites list.
 * Paging state lives in the activity's pageIndex, which this listener advances after each
 * successful page. Page 1 clears the list and decides whether the empty-state view shows. Pull
 * mode is narrowed to pull-from-start once the last page has arrived.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.util.ErrorHandler;

final class FavoriteListListener implements ResultCallback {
    final MyCollectActivity activity;

    FavoriteListListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object result) {
        //dismiss loading
        MyCollectActivity.finishRefresh(activity);
        // When ErrorHandler reports that it handled the status, nothing else runs.
        if (ErrorHandler.handleError(activity, statusCode, result)) return;
        if (method == "getFavoriteList") {
            switch (statusCode) {
                case 200:
                    if (null == result) return;
                    final JSONObject message = (JSONObject) result;
                    final int pages = message.getIntValue("pages");
                    final int page = message.getIntValue("page");
                    final JSONArray favoriteList = message.getJSONArray("list");
                    // The last page is reached when page equals pages and is not zero. For
                    // example, page 3 of 3 disables pull-up, while page 0 of 0 keeps both modes
                    // unless the list is null.
                    if ((page == pages && page != 0)
                            || favoriteList == null) {
                        //已经没有更多了
                        activity.collectList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        activity.collectList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Only the first page clears old items and sets the empty state, so a refresh
                    // shows fresh data only if pageIndex is back at 1 when the reply arrives.
                    if (activity.pageIndex == 1) {
                        if (favoriteList != null && favoriteList.size() != 0) {
                            activity.showEmptyState(false);
                        } else {
                            activity.showEmptyState(true);
                        }
                        activity.favorites.clear();
                    }
                    // pageIndex advances even when the list is null, so the next pull-up asks for
                    // the following page.
                    ++activity.pageIndex;
                    if (favoriteList != null) {
                        for (int i = 0; i < favoriteList.size(); i++) {
                            final JSONObject itemObj = (JSONObject) favoriteList.get(i);
                            final UserFeed topic = new UserFeed();
                            topic.feedType = "FavoriteFeed";
                            final QuestionBrief question = new QuestionBrief();
                            question.parseJson(itemObj);
                            topic.question = question;
                            topic.action = "AnsweredQuestion";
                            final AnswerSummary answerSummary = new AnswerSummary();
                            answerSummary.parseJson(itemObj);
                            // These assignments run after the generic parseJson, so the values
                            // read from targetId, uid and the other keys replace whatever
                            // parseJson put in those fields.
                            answerSummary.answerId = itemObj.getString("targetId");
                            answerSummary.answerUid = itemObj.getString("uid");
                            answerSummary.answerNickname = itemObj.getString("nickname");
                            answerSummary.answerHeadline = itemObj.getString("headline");
                            answerSummary.answerImage = itemObj.getString("image");
                            answerSummary.upVoteCount = itemObj.getString("upVoteCount");
                            // voted is true only for a voteStatus of exactly "Up", so a missing
                            // status counts as not voted.
                            if ("Up".equals(itemObj.getString("voteStatus"))) {
                                answerSummary.voted = true;
                            } else {
                                answerSummary.voted = false;
                            }
                            answerSummary.commentCount = itemObj.getString("commentCount");
                            answerSummary.answerContentShort = itemObj.getString("contentShort");
                            topic.addAnswer(answerSummary);
                            topic.parseJson(itemObj);
                            activity.favorites.add(topic);
                        }
                    }
                    // A single notifyDataSetChanged after the loop redraws the whole list.
                    activity.collectAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
