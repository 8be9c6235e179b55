/*
 * Clear button for the invite search box. It empties searchInput and leaves the list and the
 * loading flag as they are.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class InviteSearchClearClickListener implements View.OnClickListener {
    final InviteListActivity activity;

    InviteSearchClearClickListener(InviteListActivity inviteListActivity) {
        this.activity = inviteListActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchInput.setText("");
    }
}
