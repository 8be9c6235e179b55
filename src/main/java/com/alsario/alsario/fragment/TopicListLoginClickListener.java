/*
 * Click listener that restarts the main screen with its task cleared on tab 1, but only when the
 * current session id equals the fragment's userId.
 */
package com.alsario.alsario.fragment;

import android.view.View;

import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.application.AppContext;

final class TopicListLoginClickListener implements View.OnClickListener
{
    final TopicListFragment owner;

    TopicListLoginClickListener(TopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // Any other userId leaves the click with no effect.
        if (AppContext.getInstance().getSessionId().equals(owner.userId)) {
            MainActivity.startClearTaskWithTab(owner.getActivity(), 1);
        }
    }
}
