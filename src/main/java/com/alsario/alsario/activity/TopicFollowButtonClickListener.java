/*
 * Click listener for follow buttons in TopicListActivity's adapter rows. It reads the row position
 * stored as the button's tag and sends message 1, with that position in arg1, to the activity's
 * handler, where TopicListHandler does the follow or unfollow.
 */
package com.alsario.alsario.activity;

import android.os.Message;
import android.view.View;

final class TopicFollowButtonClickListener implements android.view.View.OnClickListener {

    final TopicListActivity.TopicAdapter holder;

    TopicFollowButtonClickListener(TopicListActivity.TopicAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Views without a tag are ignored; the tag must be an Integer for the cast to succeed.
        if (v != null && v.getTag() != null) {
            int position = (Integer) v.getTag();
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = position;
            holder.activity.handler.sendMessage(msg);
        }
    }
}
