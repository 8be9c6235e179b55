package com.alsario.alsario.fragment;

import android.os.Handler;
import android.os.Message;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.TopicDataManager;

/*
 * Handler for the topic list: what 0 refreshes the adapter,
 * what 1 follows or unfollows the topic at position arg1 depending on its current relation
 */
final class FollowHandler extends Handler
{
    final TopicListFragment owner;

    FollowHandler(TopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The same handler serves both the adapter refresh and the follow toggle, so each case
        // checks its own preconditions.
        switch (msg.what)
        {
            case 0:
                if (owner.adapter != null) {
                    owner.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (msg != null) {
                    // Each request gets its own callback holding this position, so a reply updates
                    // the topic that was tapped even after another tap.
                    owner.followCount = msg.arg1;
                    if (owner.topics != null && owner.topics.size() > owner.followCount) {
                        // A topic currently marked "Follow" is unfollowed and one marked
                        // "UnFollow" is followed; any other value sends no request.
                        if ("Follow".equals(owner.topics.get(owner.followCount).relationType)) {
                            // The tags "unFollow" and "follow" must match the ones
                            // FollowResponseListener compares against.
                            TopicDataManager.getInstance().unfollowTopic("unFollow", owner.topics.get(owner.followCount).id, AppContext.getInstance().getSessionId(), new FollowResponseListener(owner, owner.followCount));
                        }else if ("UnFollow".equals(owner.topics.get(owner.followCount).relationType)) {
                            TopicDataManager.getInstance().followTopic("follow", owner.topics.get(owner.followCount).id, AppContext.getInstance().getSessionId(), new FollowResponseListener(owner, owner.followCount));
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
