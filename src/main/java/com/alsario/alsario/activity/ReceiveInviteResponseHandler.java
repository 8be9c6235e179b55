/*
 * Turns the getInviteList reply into Config rows for the received-invites screen. Page 1 clears
 * the old rows, and later pages append. Each item's question id, invite id, question title, user
 * count and inviter nicknames are mapped onto Config fields, then the adapter is notified and the
 * list shown. A failed reply steps pageIndex back and shows the list only if ErrorHandler handled
 * the error. Other tags are ignored.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Config;
import com.alsario.alsario.util.ErrorHandler;

final class ReceiveInviteResponseHandler implements ResultCallback {
    final ReceiveInviteActivity activity;

    ReceiveInviteResponseHandler(ReceiveInviteActivity receiveInviteActivity) {
        activity = receiveInviteActivity;
    }

    @Override
    public final void onResult(String tag, int status, Object data) {
        if (tag == "getInviteList") {
            // Every reply ends the pull, whether it brought a list or not.
            ReceiveInviteActivity.finishRefresh(activity);
            if (status == 200) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    // pageIndex 1 replaces the rows; any higher page appends to them.
                    if (activity.pageIndex == 1) {
                        activity.invites.clear();
                    }
                    JSONArray list = json.getJSONArray("list");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            if (item != null) {
                                Config config = new Config();
                                // The invite data is stored in Config fields: icon holds the
                                // question id, url the invite id, and subtitle the question title.
                                config.icon = item.getString("questionId");
                                config.url = item.getString("id");
                                config.subtitle = item.getString("questionTitle");
                                // userCount arrives as a string and is parsed. Priority marks
                                // several inviters: for example, 3 gives priority 1, while 1 gives
                                // 0.
                                config.count = Integer.parseInt(item.getString("userCount"));
                                if (config.count > 1) {
                                    config.priority = 1;
                                } else {
                                    config.priority = 0;
                                }
                                JSONArray users = item.getJSONArray("userList");
                                if (users != null && users.size() > 0) {
                                    // A slot stays null when its user is null or has an empty
                                    // nickname, so the array can contain nulls.
                                    String[] nicknames = new String[users.size()];
                                    for (int j = 0; j < users.size(); j++) {
                                        JSONObject user = users.getJSONObject(j);
                                        if (user != null) {
                                            String nickname = user.getString("nickname");
                                            if (!TextUtils.isEmpty(nickname)) {
                                                nicknames[j] = nickname;
                                            }
                                        }
                                    }
                                    // A single inviter is shown by name, several as a list
                                    if (users.size() == 1) {
                                        config.title = nicknames[0];
                                    } else {
                                        config.tags = nicknames;
                                    }
                                }
                                activity.invites.add(config);
                            }
                        }
                    }
                    // This runs even when the list is missing or empty, so an empty first page
                    // shows an empty list.
                    activity.inviteAdapter.notifyDataSetChanged();
                    activity.inviteList.setVisibility(View.VISIBLE);
                }
            } else {
                // The page failed, so the next pull asks for it again.
                activity.pageIndex--;
                if (ErrorHandler.handleError(activity, status, data)) {
                    activity.inviteList.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
