/*
 * Click handler that closes the invite list by finishing InviteListActivity, with no other work.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class InviteListCloseClickListener implements View.OnClickListener {
    final InviteListActivity activity;

    InviteListCloseClickListener(InviteListActivity inviteListActivity) {
        this.activity = inviteListActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
