/*
 * Handles every server reply for the sub-comment screen of SonCommentActivity. A getSonComments
 * page becomes CommentInfo rows whose answer and parent fields come from activity.parentComment.
 * An addComment, delComment or upComment reply each call activity.loadComments(), so the list is
 * rebuilt from the server rather than edited in place. The pageIndex and loading fields link
 * replies: addComment sets them and the next getSonComments reply reads them.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.util.ErrorHandler;

final class SonCommentResultCallback implements ResultCallback {

    final SonCommentActivity activity;

    SonCommentResultCallback(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object data) {
        // Runs for every reply, success or not, so a failed request still ends the pull-to-refresh
        // through completeRefresh.
        activity.listView.setVisibility(View.VISIBLE);
        SonCommentActivity.completeRefresh(activity);
        if (statusCode == 200) {
            if ("getSonComments".equals(method)) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    int total = json.getIntValue("total");
                    int page = json.getIntValue("page");
                    int pages = json.getIntValue("pages");
                    // The title shows the server's total reply count, so a total of 12 gives "12"
                    // followed by the fixed suffix.
                    activity.setTitleText(Integer.toString(total) + " 条回复");
                    JSONArray items = json.getJSONArray("list");
                    // Pulling from the end is turned off once the last page has arrived or the
                    // list is missing: page 3 of 3 allows only pull from start, while page 2 of 3
                    // allows both directions; page 0 never counts as the last page.
                    if ((page == pages && page != 0) || items == null) {
                        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The page replaces what was held from it on (20 a page): page 1 the whole list, a
                    // later page reloaded after a reply, praise or delete only itself; a new page appends.
                    activity.comments.subList(Math.min((activity.pageIndex - 1) * 20, activity.comments.size()), activity.comments.size()).clear();
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject json_sub = (JSONObject) items.get(i);
                            CommentInfo info = new CommentInfo();
                            // The answer id, parent id, parent uid and answer uid come from the
                            // parent comment, not from the reply JSON.
                            info.answerId = activity.parentComment.answerId;
                            info.parentId = activity.parentComment.id;
                            info.parentUid = activity.parentComment.uid;
                            info.anonymous = json_sub.getBoolean("isAnonymous");
                            info.voted = json_sub.getBoolean("isVoted");
                            info.nickname = json_sub.getString("nickname");
                            info.avatar = json_sub.getString("avatar");
                            info.content = json_sub.getString("content");
                            info.time = json_sub.getString("time");
                            info.uid = json_sub.getString("uid");
                            info.refNickname = json_sub.getString("refNickname");
                            info.id = json_sub.getString("id");
                            info.verified = json_sub.getBoolean("verified");
                            info.upVoteCount = json_sub.getString("upVoteCount");
                            info.answerUid = activity.parentComment.answerUid;
                            activity.comments.add(info);
                        }
                        activity.commentAdapter.notifyDataSetChanged();
                        // Set by an addComment reply, this makes the list scroll to its last row
                        // once, and the flag is cleared so later pages do not scroll.
                        if (activity.loading) {
                            ((ListView) activity.listView.getRefreshableView()).setSelection(activity.comments.size() - 1);
                            activity.loading = false;
                        }
                    }

                }

            } else if ("addComment".equals(method)) {
                if (data != null) {
                    final JSONObject json = (JSONObject) data;
                    final String newCommentId = json.getString("id");
                    // Only a reply carrying a non-empty id clears the input and reloads; otherwise
                    // the typed text stays.
                    if (!TextUtils.isEmpty(newCommentId)) {
                        activity.inputEdit.setText("");
                        activity.loading = true;
                        // Page picked from the current row count at 20 rows per page: 39 rows
                        // gives 39/20 = 1, 5 rows gives 0.
                        activity.pageIndex = activity.comments.size() / 20;
                        activity.loadComments();
                    }
                }
            } else if ("delComment".equals(method)) {
                // Deletes and votes are applied by reloading through loadComments, not by changing
                // the held row.
                activity.loadComments();
            } else if ("upComment".equals(method)) {
                activity.loadComments();
            }
        } else {
            // A page that failed is asked for again by the next pull.
            if ("getSonComments".equals(method)) {
                activity.pageIndex--;
            }
            // Non-200 replies for every method reach ErrorHandler, after the page rollback above
            // for getSonComments.
            if (ErrorHandler.handleError(activity, statusCode, data)) {
            }
        }
    }
}
