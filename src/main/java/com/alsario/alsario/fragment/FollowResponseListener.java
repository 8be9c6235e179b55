package com.alsario.alsario.fragment;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
 * Callback for follow topic and unfollow topic
 */
final class FollowResponseListener implements ResultCallback
{
    final TopicListFragment owner;
    /** The list position of the topic this request follows or unfollows. */
    final int position;

    FollowResponseListener(TopicListFragment owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onResult(String tag, int errorCode, Object result)
    {
        // The tag sent with the request picks which relation is written back on success.
        if (tag.equals("follow"))
        {
            if (errorCode == 200)
            {
                // A position of -1 or an index past the list end skips the update, since the list
                // may have changed while the request was pending.
                if (-1 != position && owner.topics != null && owner.topics.size() > position) {
                    // The relation is flipped locally only after a 200, so a failed request leaves
                    // the button state unchanged.
                    owner.topics.get(position).relationType = "Follow";
                    TopicListFragment.updateFollowCount(owner);
                    owner.adapter.notifyDataSetChanged();
                }
            } else {
                // Failure handling is left to ErrorHandler; the early return just ends the
                // callback.
                boolean handle = ErrorHandler.handleError(owner.getActivity(), errorCode, result);
                if (handle) {
                    return;
                }
            }
        } else if (tag.equals("unFollow")) {
            if (errorCode == 200) {
                if (-1 != position && owner.topics != null && owner.topics.size() > position) {
                    owner.topics.get(position).relationType = "UnFollow";
                    TopicListFragment.updateFollowCount(owner);
                    owner.adapter.notifyDataSetChanged();
                }
            } else {
                boolean handle = ErrorHandler.handleError(owner.getActivity(), errorCode, result);
                if (handle) {
                    return;
                }
            }
        }

    }

}
