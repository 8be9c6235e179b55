/*
 * Opens the question behind one invitation row when the row is tapped, reading the row's Config
 * from the shared adapter at the position fixed when this listener was made.
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.activity.QuestionActivity;
import com.alsario.alsario.model.Config;

/**
 * Tap on an invitation row opens its question; Config.icon holds the question id.
 */
final class InviteClickListener implements View.OnClickListener {

    final InviteAdapter adapter;

    final int position;

    InviteClickListener(InviteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Config invite = (Config) adapter.getItem(position);
        // A missing item or an empty icon means there is no question id, so the tap does nothing.
        if (invite != null && !TextUtils.isEmpty(invite.icon)) {
            QuestionActivity.startWithId(adapter.context, invite.icon);
        }
    }
}
