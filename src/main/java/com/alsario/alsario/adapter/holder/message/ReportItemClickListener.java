/*
 * Report item of the long-press dialog. It opens the accusation screen for the message, passing
 * key type "Message".
 */
package com.alsario.alsario.adapter.holder.message;

import com.alsario.alsario.activity.AccusationActivity;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

/**
 * 举报
 */
final class ReportItemClickListener implements CustomAlertDialog.onSeparateItemClickListener {

    final LeftMessageLongClickListener parent;

    ReportItemClickListener(LeftMessageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick() {
        // Passes the message id, not the sender's user id, as the target.
        AccusationActivity.launch(parent.owner.context, parent.chatMessage.id, "Message");
    }
}
