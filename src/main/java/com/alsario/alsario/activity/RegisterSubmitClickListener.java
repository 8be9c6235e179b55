/*
 * Submits the mobile registration form. It copies nickname and gender from the views into the
 * activity's user info, checks the password, and only then queues a regMobile request. Both the
 * success and error listeners report to the activity's requestCallback under the tag "regMobile".
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.data.CodeResultListener;
import com.alsario.alsario.data.LoginErrorListener;
import com.alsario.alsario.data.RegisterRequest;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.ToastUtils;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An empty name field keeps whatever nickname userInfo already held.
        if (!TextUtils.isEmpty(activity.nameEdit.getText())) {
            activity.userInfo.nickname = activity.nameEdit.getText().toString();
        }

        if (activity.maleButton.isChecked()) {
            activity.userInfo.gender = "male";
        } else if (activity.femaleButton.isChecked()) {
            activity.userInfo.gender = "female";
        }

        // The password checks run in order. An empty password returns silently, fewer than six
        // characters shows the short-password toast, and any space shows the space toast. For
        // example, "abc 1234" passes the length check but is refused for its space.
        if (TextUtils.isEmpty(activity.passwordEdit.getText())) {
            return;
        }

        if (activity.passwordEdit.getText().toString().length() < 6) {
            ToastUtils.showCustomToast(activity, activity.getString(R.string.password_short_str));
            return;
        }

        if (activity.passwordEdit.getText().toString().contains(" ")) {
            ToastUtils.showCustomToast(activity, activity.getString(R.string.password_have_space_str));
            return;
        }

        // Build the mobile registration request and put it on the request queue
        PassportManager manager = PassportManager.getInstance();
        // The request carries the activity's nation, mobile and verifyCode fields together with
        // the password text and the filled user info.
        ResultCallback callback = activity.requestCallback;
        String url = ApiUrls.getBaseUrl() + "passport/regMobile";
        Request request = new RegisterRequest(manager, url,
                new CodeResultListener(manager, callback, "regMobile"),
                new LoginErrorListener(manager, "regMobile", callback), activity.nation, activity.mobile,
                activity.passwordEdit.getText().toString(), activity.userInfo, activity.verifyCode);
        request.setTag("passport/regMobile");
        manager.requestQueue.addToQueue(request);
    }
}
