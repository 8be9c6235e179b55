/*
 * Shared reply handler for the invitation adapter's requests: a 200 reply tagged ignoreInvite
 * posts an event string on the default EventBus, and any other code goes to ErrorHandler with the
 * adapter's context.
 */
package com.alsario.alsario.adapter;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

import de.greenrobot.event.EventBus;

/**
 * Reply to ignoring an invitation: on success the received-invitations screen reloads through
 * "EVT_RECEIVE_INVERT_UPDATE".
 */
final class InviteResultCallback implements ResultCallback {

    final InviteAdapter adapter;

    InviteResultCallback(InviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(String tag, int code, Object data) {
        if (code == 200) {
            // Successful replies with any other tag are dropped without effect.
            if ("ignoreInvite".equals(tag)) {
                EventBus.getDefault().post("EVT_RECEIVE_INVERT_UPDATE");
            }
        } else {
            ErrorHandler.handleError(adapter.context, code, data);
        }
    }
}
