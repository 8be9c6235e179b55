/*
 * Click listener for a topic row's follow button. With a session, it sends the tapped position to
 * the fragment's handler. Without one, it opens the login screen instead.
 */
package com.alsario.alsario.fragment;

import android.os.Message;
import android.view.View;

import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.callback.UserSession;

/*
 * Handle follow topic or unfollow topic when user click the button
 */
final class FollowButtonClickListener implements View.OnClickListener
{
    final TopicListFragment.TopicListAdapter holder;

    FollowButtonClickListener(TopicListFragment.TopicListAdapter holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        boolean isLogin = UserSession.isLoggedIn();
        if (isLogin)
        {
            if (v != null && v.getTag() != null) {
                // The view's tag must hold an Integer list position, and a null view or missing
                // tag drops the click. FollowHandler treats what 1 as "follow or unfollow the
                // topic at arg1".
                int followCount = (Integer) v.getTag();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = followCount;
                holder.fragment.handler.sendMessage(msg);
            }
        } else {
            LoginActivity.launch(holder.fragment.getActivity());
        }
    }

}
