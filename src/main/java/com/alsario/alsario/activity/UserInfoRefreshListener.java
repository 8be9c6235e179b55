/*
 * Pull-to-refresh listener for UserInfoActivity's ScrollView: each pull calls loadUserInfo, and
 * the info branch of UserInfoResultCallback calls finishRefresh when a reply arrives.
 */
package com.alsario.alsario.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UserInfoRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView> {

    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadUserInfo();
    }
}
