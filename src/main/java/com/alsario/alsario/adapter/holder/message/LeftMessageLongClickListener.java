/*
 * On a long press of a received message, builds a cancelable dialog with a report item and a copy
 * item. The report item is added only for other users' messages. Each dialog item holds this
 * listener so it can reach the holder's context and the message.
 */
package com.alsario.alsario.adapter.holder.message;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

/**
 * 长按对白框的操作。
 */
final class LeftMessageLongClickListener implements View.OnLongClickListener {

    final LeftTextMessageHolder owner;
    final ChatMessage2 chatMessage;

    LeftMessageLongClickListener(LeftTextMessageHolder owner, ChatMessage2 chatMessage) {
        this.owner = owner;
        this.chatMessage = chatMessage;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Reads the text currently shown in the view, which is what the copy item later puts on
        // the clipboard.
        String text = owner.messageView2.getText().toString();
        CustomAlertDialog alertDialog = new CustomAlertDialog(owner.context);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Report is offered only when userId is non-empty and differs from the session id. If
        // userId equals the session id, the dialog shows only the copy item.
        if (!TextUtils.isEmpty(chatMessage.userId) && !chatMessage.userId.equals(AppContext.getInstance().getSessionId())){ //自己的消息不可以举报
            alertDialog.addItem(owner.context.getString(R.string.accusation_str),
                    new ReportItemClickListener(this));
        }
        alertDialog.addItem(owner.context.getString(R.string.copy),
                new CopyItemClickListener(this, text));
        alertDialog.show();
        // Returning true consumes the long press, so no click is also delivered.
        return true;
    }
}
