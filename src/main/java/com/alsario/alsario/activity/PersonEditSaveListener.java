/*
 * Save-button handler for the profile edit screen. It gathers the form into the activity's
 * userInfo, checks the nickname and headline lengths, and if they pass queues a user/edit request.
 * Both the response and error listeners report to the activity's uploadCallback under the tag
 * "edit", which the edit screen's result handler turns into a toast and finish, or into an error.
 * The click ends by hiding the keyboard unless a length check returns early.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.EditUserInfoErrorListener;
import com.alsario.alsario.data.EditUserInfoRequest;
import com.alsario.alsario.data.EditUserInfoResponseListener;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.util.ToastUtils;

import java.util.ArrayList;

final class PersonEditSaveListener implements View.OnClickListener {
    final PersonEditActivity activity;
    PersonEditSaveListener(PersonEditActivity personEditActivity) {
        this.activity = personEditActivity;
    }

    @Override
    public final void onClick(View view)  {
        // This must run first, because the checks below read userInfo as filled from the form
        // fields.
        PersonEditActivity.collectUserInfo(activity);
        if (activity.userInfo != null) {
            // The nickname is required and must be 2 to 8 characters, as counted by String.length.
            // For example, 9 characters shows the too-long toast and sends nothing.
            if (TextUtils.isEmpty(activity.userInfo.nickname)) {
                ToastUtils.showCustomToast(activity, activity.getString(R.string.name_empty_str));
            } else {
                // The early returns in these checks skip the keyboard hide at the end. Only the
                // empty-name path and the sent request reach it.
                if (activity.userInfo.nickname.length() < 2) {
                    ToastUtils.showCustomToast(activity, activity.getString(R.string.name_short_str));
                    return;
                }
                if (activity.userInfo.nickname.length() > 8) {
                    ToastUtils.showCustomToast(activity, activity.getString(R.string.name_long_str));
                    return;
                }
                String headlineText = activity.userInfo.headlineText;
                // The headline is optional, but when set it must be 2 to 25 characters long
                if (!TextUtils.isEmpty(headlineText)) {
                    if (headlineText.length() < 2) {
                        ToastUtils.showCustomToast(activity, activity.getString(R.string.headline_short_str));
                        return;
                    }
                    if (headlineText.length() > 25) {
                        ToastUtils.showCustomToast(activity, activity.getString(R.string.headline_long_str));
                        return;
                    }
                }
                UserDataManager userDataManager = UserDataManager.getInstance();
                UserProfile userProfile = activity.userInfo;
                ArrayList tagList = activity.tagList;
                ResultCallback callback = activity.uploadCallback;
                String url = ApiUrls.getBaseUrl() + "user/edit";
                // The "edit" tag given to both listeners is the one the result handler matches.
                // setTag separately labels the request in the queue with the endpoint path.
                Request request = new EditUserInfoRequest(userDataManager, url,
                        new EditUserInfoResponseListener(userDataManager, callback, "edit"),
                        new EditUserInfoErrorListener(userDataManager, "edit", callback),
                        userProfile, tagList);
                request.setTag("user/edit");
                userDataManager.requestQueue.addToQueue(request);
            }
        }
        activity.toggleKeyboard(false);
    }
}
