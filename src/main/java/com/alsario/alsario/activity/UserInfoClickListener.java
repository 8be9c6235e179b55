/*
 * Click listener that passes any click on its view to UserInfoActivity.openWeiboPage for its
 * activity, with no checks of its own.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class UserInfoClickListener implements android.view.View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserInfoActivity.openWeiboPage(activity);
    }
}
