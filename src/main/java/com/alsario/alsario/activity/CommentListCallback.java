/*
 * Turns server replies for the comment screen into list state. A getComments reply is parsed into
 * CommentItem rows, each with its CommentInfo replies, and written into the activity's comments
 * list and adapter. Replies to addComment, delComment and upComment make the activity call
 * loadComments() to fetch again. The activity's page field decides which rows a reply replaces.
 * The pull mode is set from page and pages so that pulling up stops at the last page.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.util.ErrorHandler;

import java.util.ArrayList;

/**
 * Handles responses for the comment screen, dispatching on the request name passed back as
 * tag; every branch runs only when status is 200.
 */
final class CommentListCallback implements ResultCallback {
    final CommentActivity activity;

    CommentListCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int status, Object obj) {

        // Runs on every reply, success or failure, so the list is shown once any response arrives.
        activity.listView.setVisibility(View.VISIBLE);
        if (status == 200){
            if ("getComments".equals(tag)){
                if (obj != null){
                    // Stops the refresh indicator before the rows are rebuilt.
                    CommentActivity.completeRefresh(activity);
                    JSONObject object = (JSONObject) obj;
                    object.getIntValue("total");
                    int p = object.getIntValue("page");
                    int pages = object.getIntValue("pages");
                    int commentCount = object.getIntValue("commentCount");
                    // The title shows the server's commentCount, not the number of rows loaded so
                    // far.
                    activity.setTitleText(activity.getResources().getString(R.string.comment_title_str, Integer.toString(commentCount)));
                    JSONArray array = object.getJSONArray("list");
                    // Pulling up is turned off on the last page or when no list came back. For
                    // example, page 3 of 3 gives PULL_FROM_START. With page and pages both 0 and a
                    // list present, p != 0 fails, so BOTH is kept.
                    if ((p == pages && p != 0) || array == null){
                        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    else{
                        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The page replaces what was held from it on (20 a page): page 1 the whole list, a
                    // later page reloaded after a praise or delete only itself; a new page appends.
                    activity.comments.subList(Math.min((activity.page - 1) * 20, activity.comments.size()), activity.comments.size()).clear();
                    // Example: page 3 with 45 rows held clears rows 40 to 44. Page 4 gives a start
                    // of 60, which Math.min caps at 45, so nothing is cleared and the page is
                    // appended. The adapter is told of the removal before new rows go in.
                    activity.adapter.notifyDataSetChanged();

                    if (array != null){
                        // Each array entry adds one row, even when the entry is null or a field
                        // read throws. In that case a partly filled CommentItem is still added.
                        for (int i=0; i<array.size(); i++){
                            CommentItem commentItem = new CommentItem();
                            JSONObject jsonObject = (JSONObject) array.get(i);
                            if (jsonObject != null){
                                // An exception while reading fields is printed and reading stops
                                // for that item, which keeps the fields set before it.
                                try{
                                    commentItem.nickname = jsonObject.getString("nickname");
                                    commentItem.content = jsonObject.getString("content");
                                    commentItem.time = jsonObject.getString("time");
                                    commentItem.upVoteCount = jsonObject.getString("upVoteCount");
                                    commentItem.avatar = jsonObject.getString("avatar");
                                    commentItem.sonCount = jsonObject.getIntValue("sonCount");
                                    commentItem.id = jsonObject.getString("id");
                                    commentItem.voted = jsonObject.getBoolean("isVoted");
                                    commentItem.anonymous = jsonObject.getBoolean("isAnonymous");
                                    commentItem.verified = jsonObject.getBoolean("verified");
                                    commentItem.uid = jsonObject.getString("uid");
                                    commentItem.answerId = jsonObject.getString("answerId");

                                    // Replies are read only when sonCount is positive. How many
                                    // are added depends on the size of sonList, not on sonCount.
                                    if (jsonObject.getIntValue("sonCount") > 0){
                                        JSONArray sonList = jsonObject.getJSONArray("sonList");
                                        if (sonList != null && sonList.size() > 0){
                                            // The reply list is created on first use and cleared,
                                            // so the item holds only this entry's replies.
                                            if (commentItem.sonList == null){
                                                commentItem.sonList = new ArrayList<CommentInfo>();
                                            }
                                            commentItem.sonList.clear();
                                            for (int k=0; k<sonList.size(); k++){
                                                if (sonList.get(k) != null){
                                                    CommentInfo commentInfo = new CommentInfo();
                                                    JSONObject sonObj = (JSONObject) sonList.get(k);
                                                    // Each reply copies its parent's answerId, id, uid
                                                    // and sonCount from the fields filled above, so
                                                    // those parent fields must be read before this loop.
                                                    commentInfo.answerId = commentItem.answerId;
                                                    commentInfo.parentId = commentItem.id;
                                                    commentInfo.parentUid = commentItem.uid;
                                                    commentInfo.avatar = sonObj.getString("avatar");
                                                    commentInfo.anonymous = sonObj.getBoolean("isAnonymous");
                                                    commentInfo.verified = sonObj.getBoolean("verified");
                                                    commentInfo.content = sonObj.getString("content");
                                                    commentInfo.time = sonObj.getString("time");
                                                    commentInfo.uid = sonObj.getString("uid");
                                                    commentInfo.refNickname = sonObj.getString("refNickname");
                                                    commentInfo.voted = sonObj.getBoolean("isVoted");
                                                    commentInfo.id = sonObj.getString("id");
                                                    commentInfo.upVoteCount = sonObj.getString("upVoteCount");
                                                    commentInfo.parentSonCount = commentItem.sonCount;
                                                    commentInfo.nickname = sonObj.getString("nickname");
                                                    commentItem.sonList.add(commentInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (Exception exp){
                                    exp.printStackTrace();
                                }
                            }
                            activity.comments.add(commentItem);

                        }
                        activity.adapter.notifyDataSetChanged();
                        // Every group is expanded after each load so replies appear under their
                        // comment without a tap.
                        for (int i=0; i<activity.adapter.getGroupCount(); i++){
                            activity.listView.getRefreshableView().expandGroup(i);
                        }
                    }
                }
                else{
                    // A null body still stops the refresh indicator and leaves the list as it was.
                    CommentActivity.completeRefresh(activity);
                }
            }
            else if ("addComment".equals(tag)){
                if (obj != null){
                    JSONObject object = (JSONObject) obj;
                    // A reply counts as a posted comment only when it carries a non-empty new id.
                    if (!TextUtils.isEmpty(object.getString("id"))){
                        // Resets page to 0 before the reload. loadComments reads it, and the
                        // getComments reply uses page to choose which rows to replace.
                        activity.page = 0;
                        // The input is cleared only after the server has confirmed the post.
                        activity.messageEdit.setText("");
                        // The list scrolls only when group 0 is the selected group, so
                        // setSelection(selectedGroup) always targets position 0.
                        if (activity.selectedGroup == 0)
                            activity.listView.getRefreshableView().setSelection(activity.selectedGroup);
                        activity.loadComments();
                    }

                }
            }
            else if ("delComment".equals(tag)){
                // A delete reloads the list from the server instead of removing the row locally.
                activity.loadComments();
            }
            else if ("upComment".equals(tag)){
                // A praise also reloads, so counts and voted flags come from the server.
                activity.loadComments();
            }
        }
        else{
            // Only a failed list load stops the refresh indicator; other failed requests leave the
            // list alone.
            if ("getComments".equals(tag)){
                CommentActivity.completeRefresh(activity);
            }

            // Passes the failed status and body to ErrorHandler.
            if (ErrorHandler.handleError(activity, status, obj)){

            }
        }
    }
}
