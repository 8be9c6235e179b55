/*
 * Handles each result for the question screen. It first ends any pull-to-refresh, then dispatches
 * 200 replies by tag. Question info is parsed and rebound, and follow or unfollow updates
 * relationType and the follower count. An answer list goes to the activity. An invited-user list
 * is rebuilt into invitedUsers and shown in place of the answers. Failures go to ErrorHandler; an
 * unhandled answer-list failure on page 1 shows the tips view instead of the list.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.VoteUserRole;
import com.alsario.alsario.util.ErrorHandler;

final class QuestionResponseHandler implements ResultCallback {
    final QuestionActivity activity;

    QuestionResponseHandler(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public final void onResult(String tag, int status, Object data) {
        int count;
        // This is called before the status check, so both success and failure stop the refresh
        // indicator.
        QuestionActivity.finishRefresh(activity);
        if (status == 200) {
            if ("info".equals(tag)) {
                activity.questionInfo.parseJson((JSONObject) data);
                activity.bindQuestion();
            } else if ("follow".equals(tag)) {
                activity.questionInfo.relationType = "Follow";
                // followCount is kept as a string and adjusted by parsing it. For example, "12"
                // becomes "13" after a follow and "11" after an unfollow.
                count = Integer.parseInt(activity.questionInfo.followCount);
                activity.questionInfo.followCount = String.valueOf(count + 1);
                activity.bindQuestion();
            } else if ("unFollow".equals(tag)) {
                activity.questionInfo.relationType = "UnFollow";
                count = Integer.parseInt(activity.questionInfo.followCount);
                activity.questionInfo.followCount = String.valueOf(count - 1);
                activity.bindQuestion();
            } else if ("getAnswerList".equals(tag)) {
                activity.tipsView.setVisibility(View.GONE);
                activity.answerList.setVisibility(View.VISIBLE);
                QuestionActivity.handleAnswerList(activity, data);
            } else if ("getInvitedUsers".equals(tag) && data != null) {
                // A missing list leaves invitedUsers and the views untouched. A present list, even
                // an empty one, replaces the previous entries.
                JSONArray list = ((JSONObject) data).getJSONArray("list");
                if (list != null) {
                    if (activity.invitedUsers != null) {
                        activity.invitedUsers.clear();
                    }
                    for (int index = 0; index < list.size(); index++) {
                        JSONObject item = (JSONObject) list.get(index);
                        VoteUserRole voteUserRole = new VoteUserRole();
                        voteUserRole.fillFromJson(item);
                        // The isInvited flag is stored in owner and the question id in role.
                        // fansCount and answerCount are set only when non-empty.
                        voteUserRole.owner = item.getBooleanValue("isInvited");
                        if (!TextUtils.isEmpty(item.getString("fansCount"))) {
                            voteUserRole.fansCount = item.getString("fansCount");
                        }
                        if (!TextUtils.isEmpty(item.getString("answerCount"))) {
                            voteUserRole.answerCount = item.getString("answerCount");
                        }
                        voteUserRole.role = activity.questionInfo.id;
                        activity.invitedUsers.add(voteUserRole);
                    }
                    activity.inviteListLayout.setVisibility(View.VISIBLE);
                    activity.answerList.setVisibility(View.GONE);
                    activity.userAdapter.notifyDataSetChanged();
                    // Restricting pulls to PULL_FROM_START turns off pull-up loading while the
                    // invite list is shown.
                    activity.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } else if (!ErrorHandler.handleError(activity, status, data) && "getAnswerList".equals(tag) && activity.page == 1) {
            activity.answerList.setVisibility(View.GONE);
            activity.tipsView.setVisibility(View.VISIBLE);
        }
    }
}
