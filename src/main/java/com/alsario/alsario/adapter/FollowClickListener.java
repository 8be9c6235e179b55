/*
 * Handles taps on the follow button of a user list row. It chooses follow or unfollow from the
 * user's relationType and sends the request through UserDataManager. The adapter's
 * ItemActionCallback gets the result together with the same user and row holder, so it can redraw
 * that row.
 */
package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.callback.UserSession;

final class FollowClickListener implements View.OnClickListener
{
    final UserListAdapter             adapter;
    final UserProfile                 user;
    final UserListAdapter.UserViewHolder holder;

    FollowClickListener(UserListAdapter userlistAdapter, UserProfile user,
                        UserListAdapter.UserViewHolder holder)
    {
        this.adapter = userlistAdapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if (UserSession.isLoggedIn())
        {
            // "Follow" and "Friend" both mean the current user already follows this person, so
            // either one sends unFollow; any other value, including null, sends follow.
            if ("Follow".equals(user.relationType) || "Friend".equals(user.relationType))
            {
                // The action string is passed twice, as the request tag and as the operation
                // argument, and both carry the same value.
                UserDataManager.getInstance().getUserDetail("unFollow",
                        AppContext.getInstance().getSessionId(), user, holder, adapter.callback,
                        "unFollow");
            }
            else
            {
                UserDataManager.getInstance().getUserDetail("follow",
                        AppContext.getInstance().getSessionId(), user, holder, adapter.callback,
                        "follow");
            }
        }
        else
        {
            LoginActivity.launch(adapter.context);
        }
    }
}
