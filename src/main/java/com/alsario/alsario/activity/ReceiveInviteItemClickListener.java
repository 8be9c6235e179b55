/*
 * Opens the question behind a tapped row of the received-invites list, but only when the invites
 * list is non-null.
 */
package com.alsario.alsario.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.model.Config;

final class ReceiveInviteItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveInviteActivity activity;
    ReceiveInviteItemClickListener(ReceiveInviteActivity receiveInviteActivity) {
        this.activity = receiveInviteActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.invites != null) {
            // The lookup uses position - 1, so row 1 opens invites[0].
            ReceiveInviteActivity.openQuestion(activity, (Config) activity.invites.get(position - 1));
        }
    }
}
