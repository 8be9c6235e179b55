/*
 * One click listener for the many rows of UserInfoActivity, choosing what to open by view id.
 * Nothing happens until activity.userInfo is loaded. UserDynamicActivity receives a tab number: 0
 * for rl_new_dynamic, 1 for rl_question, 2 for both rl_answer and answer_lay, and 4 for
 * focus_topic_lay. The rl_my_focus row opens PersonEditActivity in editMode and otherwise sends a
 * follow or unfollow, with replies going to activity.requestCallback.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.callback.UserSession;

final class UserInfoViewClickListener implements android.view.View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoViewClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userInfo != null) {
            switch (v.getId()) {
            case R.id.rl_collect:
                MyCollectActivity.start(activity);
                break;
            case R.id.rl_receive_invite:
                ReceiveInviteActivity.start(activity);
                break;
            case R.id.rl_new_dynamic:
                UserDynamicActivity.launch(activity, activity.userInfo, 0);
                break;
            case R.id.rl_question:
                UserDynamicActivity.launch(activity, activity.userInfo, 1);
                break;
            case R.id.rl_answer:
                UserDynamicActivity.launch(activity, activity.userInfo, 2);
                break;
            case R.id.rl_my_focus:
                if (activity.editMode) {
                    if (activity.userInfo != null) {
                        PersonEditActivity.start(activity, activity.userInfo);
                    }
                } else {
                    if (UserSession.isLoggedIn()) {
                        // Both Follow and Friend count as already following, so either sends
                        // unFollow; any other relationType, null included, sends follow.
                        if (!"Follow".equals(activity.userInfo.relationType) && !"Friend".equals(activity.userInfo.relationType)) {
                            // The "follow" and "unFollow" tags are the ones UserInfoResultCallback
                            // matches to set the new relation and update the button.
                            UserDataManager.getInstance().follow("follow", AppContext.getInstance().getSessionId(), activity.userInfo.uid, activity.requestCallback);
                        } else {
                            UserDataManager.getInstance().unFollow("unFollow", AppContext.getInstance().getSessionId(), activity.userInfo.uid, activity.requestCallback);
                        }
                    } else {
                        LoginActivity.launch(activity);
                    }
                }
                break;

            case R.id.focus_lay:
                // The follow lists all pass uid and nickname; only the list-type constant decides
                // which list FollowUserActivity shows.
                FollowUserActivity.launch(activity, activity.userInfo.uid, activity.userInfo.nickname, UserListFragment.TYPE_HIM_FOLLOW);
                break;
            case R.id.focuser_lay:
                FollowUserActivity.launch(activity, activity.userInfo.uid, activity.userInfo.nickname, UserListFragment.TYPE_HIM_FANS);
                break;
            case R.id.answer_lay:
                UserDynamicActivity.launch(activity, activity.userInfo, 2);
                break;

            case R.id.rl_common_follow:
                FollowUserActivity.launch(activity, activity.userInfo.uid, activity.userInfo.nickname, UserListFragment.TYPE_COMMON_FOLLOWS);
                break;
            case R.id.focus_topic_lay:
                UserDynamicActivity.launch(activity, activity.userInfo, 4);
                break;

            // imageView1 to imageView5 open common follows 0 to 4 in order, so imageView3 opens
            // commonFollows.get(2); the list must hold at least that many entries.
            case R.id.imageView1:
                if (activity.commonFollows.get(0) != null) {
                    UserInfoActivity.launch(activity, activity.commonFollows.get(0), null);
                }
                break;
            case R.id.imageView2:
                if (activity.commonFollows.get(1) != null) {
                    UserInfoActivity.launch(activity, activity.commonFollows.get(1), null);
                }
                break;
            case R.id.imageView3:
                if (activity.commonFollows.get(2) != null) {
                    UserInfoActivity.launch(activity, activity.commonFollows.get(2), null);
                }
                break;
            case R.id.imageView4:
                if (activity.commonFollows.get(3) != null) {
                    UserInfoActivity.launch(activity, activity.commonFollows.get(3), null);
                }
                break;
            case R.id.imageView5:
                if (activity.commonFollows.get(4) != null) {
                    UserInfoActivity.launch(activity, activity.commonFollows.get(4), null);
                }
                break;
            }
        }
    }
}
