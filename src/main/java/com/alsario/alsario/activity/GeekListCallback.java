/*
 * Fills the recommended-users screen from two kinds of reply. getRecommendUser replies become User
 * rows, each with a list of Answer summaries, added to activity.topics. topic replies become
 * Circle entries in activity.users, which setupUserList then receives. Paging follows the
 * activity's page field, which GeekListRefreshListener resets on pull-down. Failed replies go to
 * ErrorHandler.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.entity.User;
import com.alsario.alsario.util.ErrorHandler;

import java.util.ArrayList;

final class GeekListCallback implements ResultCallback {
    final GeekListActivity activity;

    GeekListCallback(GeekListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, int status, Object obj) {

        if (status == 200){

            if ("getRecommendUser".equals(tag)){
                if (obj != null){
                    // Stops the refresh indicator as soon as a body arrives, before any rows are
                    // built.
                    GeekListActivity.completeRefresh(activity);
                    JSONArray array = (JSONArray) obj;
                    if (array == null){
                        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    else{
                        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    // Only page 1 replaces rows; later pages append. For example, page 2 with 10
                    // rows held ends with 10 rows plus the new ones.
                    if (activity.page == 1)
                        activity.topics.clear();

                    // Made visible on every successful load.
                    activity.topicScrollView.setVisibility(View.VISIBLE);

                    // Null entries are skipped rather than added as empty rows.
                    for (int i=0; i<array.size(); i++){
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        if (jsonObject != null){
                            User recommendUser = new User();
                            recommendUser.name = jsonObject.getString("nickname");
                            recommendUser.userId = jsonObject.getString("uid");
                            recommendUser.headline = jsonObject.getString("headline");
                            recommendUser.avatar = jsonObject.getString("avatar");
                            recommendUser.verified = jsonObject.getBoolean("verified");
                            recommendUser.relationType = jsonObject.getString("relationType");
                            recommendUser.answerCount = jsonObject.getString("answerCount");
                            // The server's fansCount feeds followCount.
                            recommendUser.followCount = jsonObject.getString("fansCount");
                            JSONArray answerList = jsonObject.getJSONArray("answerList");
                            // Users without an answerList keep the default answers value of a new
                            // User. Otherwise a fresh list, possibly empty, is set.
                            if (answerList != null){
                                ArrayList<Answer> answers = new ArrayList<Answer>();
                                for (int j=0; j<answerList.size(); j++){
                                    JSONObject answerObj = (JSONObject) answerList.get(j);
                                    if (answerObj != null){
                                        Answer answer = new Answer();
                                        answer.questionTitle = answerObj.getString("questionTitle");
                                        answer.questionId = answerObj.getString("questionId");
                                        // The reply's answerId becomes Answer.id.
                                        answer.id = answerObj.getString("answerId");
                                        answer.commentCount = answerObj.getString("commentCount");
                                        answer.upVoteCount = answerObj.getString("upVoteCount");
                                        answers.add(answer);
                                    }
                                }
                                recommendUser.answers = answers;
                            }
                            activity.topics.add(recommendUser);
                            // The adapter is notified after each added user, so the list redraws
                            // once per row, not once per page.
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            else if (tag == "topic" && status == 200){

                if (obj != null){

                    JSONArray array = (JSONArray) obj;
                    if (array != null){
                        // The users list is cleared first, so each topic reply replaces the
                        // previous circles instead of adding to them.
                        activity.users.clear();
                        activity.topicScrollView.setVisibility(View.VISIBLE);
                        for (int i=0; i<array.size(); i++){

                            JSONObject jsonObject = (JSONObject) array.get(i);
                            Circle circle = new Circle();
                            // Only the first circle in the reply is flagged as featured.
                            if (i==0){
                                circle.featured = true;
                            }
                            circle.id = jsonObject.getString("id");
                            circle.avatar = jsonObject.getString("icon");
                            circle.name = jsonObject.getString("name");
                            activity.users.add(circle);
                        }
                    }
                    // setupUserList runs only when at least one circle is held, so an empty reply
                    // leaves the existing setup untouched.
                    if (activity.users != null && activity.users.size() > 0){
                        activity.setupUserList();
                    }
                }
            }
        }
        else{

            // Failures of any request are passed to ErrorHandler.
            if (ErrorHandler.handleError(activity, status, obj)){

            }
        }
    }
}
