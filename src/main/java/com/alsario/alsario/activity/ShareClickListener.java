/*
 * Builds an Entry from the shown topic, using its name as the label and its description as the
 * key, with a null description turned into an empty string. The Entry is passed to
 * DialogUtil.showShareMenu with the arguments 15 and true.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.model.Entry;
import com.alsario.alsario.view.DialogUtil;

/**
 * Opens the share menu for the shown topic (its name and description).
 */
final class ShareClickListener implements View.OnClickListener {

    final TopicDetail2Activity activity;

    ShareClickListener(TopicDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Entry entry = new Entry();
        entry.label = activity.topicInfo.name;
        // A null description becomes "" so the share menu never receives a null key from this
        // listener.
        entry.key = activity.topicInfo.description != null ? activity.topicInfo.description : "";
        DialogUtil.showShareMenu(activity, entry, 15, true);
    }
}
