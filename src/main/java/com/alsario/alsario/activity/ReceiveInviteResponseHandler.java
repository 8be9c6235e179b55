package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Config;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Builds the received invites list, one Config per question.
 */
final class ReceiveInviteResponseHandler implements ResultCallback {
    final ReceiveInviteActivity activity;

    ReceiveInviteResponseHandler(ReceiveInviteActivity receiveInviteActivity) {
        activity = receiveInviteActivity;
    }

    @Override
    public final void onResult(String str, int i, Object obj) {
        if (str == "getInviteList") {
            if (i == 200) {
                if (obj != null) {
                    JSONObject jSONObject = (JSONObject) obj;
                    ReceiveInviteActivity.finishRefresh(activity);
                    // Page 1 replaces the list; later pages append.
                    if (activity.pageIndex == 1) {
                        activity.invites.clear();
                    }
                    JSONArray jSONArray = jSONObject.getJSONArray("list");
                    if (jSONArray != null && jSONArray.size() > 0) {
                        for (int i2 = 0; i2 < jSONArray.size(); i2++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                            if (jSONObject2 != null) {
                                Config config = new Config();
                                // Config fields are reused: icon holds the question id, url the
                                // invite id, and subtitle the title.
                                config.icon = jSONObject2.getString("questionId");
                                config.url = jSONObject2.getString("id");
                                config.subtitle = jSONObject2.getString("questionTitle");
                                // userCount must be an integer string or parseInt throws; priority
                                // is 1 when more than one user invited.
                                config.count = Integer.parseInt(jSONObject2.getString("userCount"));
                                if (config.count > 1) {
                                    config.priority = 1;
                                } else {
                                    config.priority = 0;
                                }
                                JSONArray jSONArray2 = jSONObject2.getJSONArray("userList");
                                if (jSONArray2 != null && jSONArray2.size() > 0) {
                                    String[] strArr = new String[jSONArray2.size()];
                                    for (int i3 = 0; i3 < jSONArray2.size(); i3++) {
                                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i3);
                                        if (jSONObject3 != null) {
                                            String string = jSONObject3.getString("nickname");
                                            if (!TextUtils.isEmpty(string)) {
                                                // Entries without a nickname stay null in the array.
                                                strArr[i3] = string;
                                            }
                                        }
                                    }
                                    // A single inviter is shown by name, several as a list
                                    if (jSONArray2.size() == 1) {
                                        config.title = strArr[0];
                                    } else {
                                        config.tags = strArr;
                                    }
                                }
                                activity.invites.add(config);
                            }
                        }
                    }
                    activity.inviteAdapter.notifyDataSetChanged();
                    activity.inviteList.setVisibility(View.VISIBLE);
                }
            } else if (ErrorHandler.handleError(activity, i, obj)) {
                // The list is shown again even when the error was handled.
                activity.inviteList.setVisibility(View.VISIBLE);
            }
        }
    }
}
