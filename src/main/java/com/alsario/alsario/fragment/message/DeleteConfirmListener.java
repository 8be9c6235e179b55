/*
 * Handles the Delete item of the long-press dialog on a private-letter row. It looks up that row's
 * conversation id and posts a delAll request with the session uid; DeleteResultCallback changes
 * the list once the server answers.
 */
package com.alsario.alsario.fragment.message;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.MessageDataManager;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

import java.util.TreeMap;

final class DeleteConfirmListener implements CustomAlertDialog.onSeparateItemClickListener {

    final PrivateLetterItemLongClickListener listener;
    final int position;

    DeleteConfirmListener(PrivateLetterItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick() {
        DeleteResultCallback callback = new DeleteResultCallback(this);
        MessageDataManager manager = MessageDataManager.getInstance();
        // The long-click position counts the list header, so position 3 picks chatList index 2.
        String id = listener.fragment.chatList.get(position - 1).id;
        String uid = AppContext.getInstance().getSessionId();
        TreeMap params = new TreeMap<>();
        params.put("uid", uid);
        params.put("id", id);
        manager.postRequest("delAll", "delAll", params, callback);
    }

}
