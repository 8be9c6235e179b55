package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.VoteUserRole;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Handles every question screen request; the progress indicator hides for all responses.
 */
final class QuestionResponseHandler implements ResultCallback {
    final QuestionActivity activity;

    QuestionResponseHandler(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public final void onResult(String str, int i, Object obj) {
        int parseInt;
        QuestionActivity.finishRefresh(activity);
        if (i == 200) {
            if ("info".equals(str)) {
                activity.questionInfo.parseJson((JSONObject) obj);
                activity.bindQuestion();
            } else if ("follow".equals(str)) {
                activity.questionInfo.relationType = "Follow";
                // followCount must hold a plain integer string or parseInt throws; "12" becomes
                // "13" on follow.
                parseInt = Integer.parseInt(activity.questionInfo.followCount);
                activity.questionInfo.followCount = String.valueOf(parseInt + 1);
                activity.bindQuestion();
            } else if ("unFollow".equals(str)) {
                activity.questionInfo.relationType = "UnFollow";
                parseInt = Integer.parseInt(activity.questionInfo.followCount);
                activity.questionInfo.followCount = String.valueOf(parseInt - 1);
                activity.bindQuestion();
            } else if ("getAnswerList".equals(str)) {
                activity.tipsView.setVisibility(View.GONE);
                activity.answerList.setVisibility(View.VISIBLE);
                QuestionActivity.handleAnswerList(activity, obj);
            } else if ("getInvitedUsers".equals(str) && obj != null) {
                JSONArray jSONArray = ((JSONObject) obj).getJSONArray("list");
                if (jSONArray != null) {
                    // invitedUsers is cleared if present, but it must not be null, since each user
                    // is added to it below.
                    if (activity.invitedUsers != null) {
                        activity.invitedUsers.clear();
                    }
                    for (int index = 0; index < jSONArray.size(); index++) {
                        JSONObject jSONObject = (JSONObject) jSONArray.get(index);
                        VoteUserRole voteUserRole = new VoteUserRole();
                        voteUserRole.fillFromJson(jSONObject);
                        // owner here holds whether the user was already invited.
                        voteUserRole.owner = jSONObject.getBooleanValue("isInvited");
                        if (!TextUtils.isEmpty(jSONObject.getString("fansCount"))) {
                            voteUserRole.fansCount = jSONObject.getString("fansCount");
                        }
                        if (!TextUtils.isEmpty(jSONObject.getString("answerCount"))) {
                            voteUserRole.answerCount = jSONObject.getString("answerCount");
                        }
                        voteUserRole.role = activity.questionInfo.id;
                        activity.invitedUsers.add(voteUserRole);
                    }
                    activity.inviteListLayout.setVisibility(View.VISIBLE);
                    activity.answerList.setVisibility(View.GONE);
                    activity.userAdapter.notifyDataSetChanged();
                    activity.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } else if (!ErrorHandler.handleError(activity, i, obj) && "getAnswerList".equals(str) && activity.page == 1) {
            activity.answerList.setVisibility(View.GONE);
            activity.tipsView.setVisibility(View.VISIBLE);
        }
    }
}
