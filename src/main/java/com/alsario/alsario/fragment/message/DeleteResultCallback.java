/*
 * Applies a finished delAll request to the private-letter list. On status 200 it removes the row
 * the dialog was opened for, redraws the list and posts a feed-update event with value 2.
 */
package com.alsario.alsario.fragment.message;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

final class DeleteResultCallback implements ResultCallback {

    final DeleteConfirmListener parent;

    DeleteResultCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String method, int state, Object data) {
        if ("delAll" == method && state == 200) {
            parent.listener.fragment.chatList.remove(parent.position - 1);
            parent.listener.fragment.adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new KeyValue("EVT_MESSAGE_FEED_UPDATE", 2));
        }
    }
}
