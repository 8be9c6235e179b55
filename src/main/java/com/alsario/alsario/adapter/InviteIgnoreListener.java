/*
 * Handles the ignore choice in an invitation's menu. It finds the invitation through the parent
 * long-click listener's adapter and position, then posts ignoreInvite with the session id and the
 * invitation id. The reply goes to the adapter's shared listener.
 */
package com.alsario.alsario.adapter;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Config;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

import java.util.TreeMap;

/**
 * "Ignore" item of the invitation menu: asks the server to drop the invitation; Config.url holds
 * the invitation id.
 */
final class InviteIgnoreListener implements CustomAlertDialog.onSeparateItemClickListener {

    final InviteLongClickListener parent;

    InviteIgnoreListener(InviteLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick() {
        Config invite = (Config) parent.adapter.getItem(parent.position);
        // If there is no item at that position, nothing is sent.
        if (invite != null) {
            // A TreeMap keeps the request parameters sorted by key.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("uid", AppContext.getInstance().getSessionId());
            params.put("id", invite.url);
            QuestionDataManager.getInstance().postRequest("ignoreInvite", "ignoreInvite", params,
                    parent.adapter.listener);
        }
    }
}
