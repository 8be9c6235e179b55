/*
 * Fills InviteListActivity's user list from server replies. Both "getInvitedUsers" and
 * "getInviteUser" rebuild activity.users from the reply's "list" array as VoteUserRole rows, each
 * given the activity's targetId as its role. The invited-users reply adds headView to the list
 * when the list has no header. The search reply removes that header and hides titleView2. Replies
 * with other statuses go to ErrorHandler.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.VoteUserRole;
import com.alsario.alsario.util.ErrorHandler;

final class InviteListDataCallback implements ResultCallback {
    final InviteListActivity activity;

    InviteListDataCallback(InviteListActivity inviteListActivity) {
        this.activity = inviteListActivity;
    }

    @Override
    public final void onResult(String method, int pcode, Object result) {
        if (pcode == 200) {
            if ("getInvitedUsers".equals(method)) {
                if (result != null) {
                    JSONArray model = ((JSONObject) result).getJSONArray("list");
                    if (model != null) {
                        // resetUsers and the clear run only when the reply carries a list, so a
                        // reply without one keeps the previous rows.
                        InviteListActivity.resetUsers(this.activity);
                        if (this.activity.users != null) {
                            this.activity.users.clear();
                        }
                        for (int i = 0; i < model.size(); i++) {
                            // Each entry is cast straight to JSONObject. fillFromJson sets the
                            // base fields, and a missing isInvited makes owner false.
                            JSONObject object = (JSONObject) model.get(i);
                            VoteUserRole userInfo = new VoteUserRole();
                            userInfo.fillFromJson(object);
                            userInfo.owner = object.getBooleanValue("isInvited");
                            // The counts stay as strings and replace the defaults only when they
                            // are non-empty.
                            if (!TextUtils.isEmpty(object.getString("fansCount"))) {
                                userInfo.fansCount = object.getString("fansCount");
                            }
                            if (!TextUtils.isEmpty(object.getString("answerCount"))) {
                                userInfo.answerCount = object.getString("answerCount");
                            }
                            // Every row gets the same role, the activity's targetId.
                            userInfo.role = this.activity.targetId;
                            this.activity.users.add(userInfo);
                        }
                        // The header is added only when there is none, so repeated loads do not
                        // stack it.
                        if (((ListView) this.activity.listView.getRefreshableView()).getHeaderViewsCount() == 0) {
                            ((ListView) this.activity.listView.getRefreshableView()).addHeaderView(this.activity.headView);
                        }
                        // Notifying once after the loop redraws the list with all the new rows
                        // together.
                        this.activity.userAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("getInviteUser".equals(method) && result != null) {
                // Search results are built the same way as the invited list. Afterwards the header
                // is removed and titleView2 is hidden, so neither shows with these results.
                JSONArray model = ((JSONObject) result).getJSONArray("list");
                if (model != null) {
                    InviteListActivity.resetUsers(this.activity);
                    if (this.activity.users != null) {
                        this.activity.users.clear();
                    }
                    for (int i = 0; i < model.size(); i++) {
                        JSONObject object = (JSONObject) model.get(i);
                        VoteUserRole userInfo = new VoteUserRole();
                        userInfo.fillFromJson(object);
                        userInfo.owner = object.getBooleanValue("isInvited");
                        if (!TextUtils.isEmpty(object.getString("fansCount"))) {
                            userInfo.fansCount = object.getString("fansCount");
                        }
                        if (!TextUtils.isEmpty(object.getString("answerCount"))) {
                            userInfo.answerCount = object.getString("answerCount");
                        }
                        userInfo.role = this.activity.targetId;
                        this.activity.users.add(userInfo);
                    }
                    this.activity.userAdapter.notifyDataSetChanged();
                    ((ListView) this.activity.listView.getRefreshableView()).removeHeaderView(this.activity.headView);
                    this.activity.titleView2.setVisibility(View.GONE);
                }
            }
        } else if (ErrorHandler.handleError(this.activity, pcode, result)) {
        }
    }
}
