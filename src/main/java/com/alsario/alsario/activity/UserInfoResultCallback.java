/*
 * Routes every server reply for UserInfoActivity by its tag. An info reply stores the UserProfile,
 * binds it and then asks for common follows, whose reply fills commonFollows. Follow and unFollow
 * replies take the new relationType from the server, and thirdUser replies decide whether the
 * Weibo layout is shown. Non-200 replies in each branch go to ErrorHandler.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;

final class UserInfoResultCallback implements ResultCallback {

    final UserInfoActivity activity;

    UserInfoResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String tag, int statusCode, Object data) {
        if (tag == "info") {
            // The refresh is finished before the status check, so a failed info request also ends
            // the pull.
            UserInfoActivity.finishRefresh(activity);
            if (statusCode == 200) {
                // For this tag the data is already a UserProfile rather than JSON.
                activity.userInfo = (UserProfile) data;

                activity.bindUserInfo();

                // Common follows are requested only after the profile is bound.
                UserInfoActivity.loadCommonFollows(activity);

            } else {
                if (ErrorHandler.handleError(activity, statusCode, data)) {
                }
            }
        } else if (tag == "getCommonFollows") {
            if (statusCode == 200 && data != null) {
                JSONObject json = (JSONObject) data;
                JSONArray json_array = json.getJSONArray("list");
                if (json_array != null) {
                    // A missing list keeps the old common follows, which are still shown; an empty
                    // list clears them.
                    activity.commonFollows.clear();
                    for (int i = 0; i < json_array.size(); i++) {
                        JSONObject user_json = (JSONObject) json_array.get(i);
                        UserProfile user = new UserProfile();
                        user.fillFromJson(user_json);
                        activity.commonFollows.add(user);
                    }
                }
                UserInfoActivity.showCommonFollows(activity);
            } else {
                if (ErrorHandler.handleError(activity, statusCode, data)) {
                }
            }
        } else if (tag == "unFollow" || tag == "follow") {
            if (statusCode == 200) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    // The new relation comes from the server reply, not from toggling locally; an
                    // empty value leaves userInfo and the button as they are.
                    String relation = json.getString("relationType");
                    if (!TextUtils.isEmpty(relation)) {
                        activity.userInfo.relationType = relation;
                        activity.updateFollowButton();
                    }
                }
            } else {
                if (ErrorHandler.handleError(activity, statusCode, data)) {
                }
            }
        } else if ("thirdUser".equals(tag)) {
            if (statusCode == 200) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    ThirdPartyBinding info = new ThirdPartyBinding();
                    info.parseJson(json);
                    // The parsed binding is kept on the activity even when the layout ends up
                    // hidden.
                    activity.weiboUser = info;
                    // The layout is shown only when showBindAccount is set and a nickname is
                    // present; otherwise, and for null data, it is hidden.
                    if (info.showBindAccount && !TextUtils.isEmpty(info.thirdNickname)) {
                        activity.weiboLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.weiboLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.weiboLayout.setVisibility(View.GONE);
                }
            } else {
                if (ErrorHandler.handleError(activity, statusCode, data)) {
                }
            }
        }
    }
}
