/*
 * Binds a sent text-message row: shows or hides the time, renders the content, and attaches a
 * copy-only long-press menu. No avatar image or avatar listener is set here.
 */
package com.alsario.alsario.adapter.holder.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.alsario.alsario.util.CommentTextFormatter;

public final class RightTextMessageHolder extends BaseMessageHolder {

    protected TextView timeView;

    protected TextView messageView3;

    @Override
    public final int getLayoutId() {
        return R.layout.list_right_item_text_message_view;
    }

    @Override
    public final void bindData(Object obj) {
        super.bindData(obj);
        final ChatMessage2 chatMessage = (ChatMessage2) obj;

        // Null or empty time hides the view. Otherwise visibility is restored, because a reused
        // row may have been hidden before.
        if (TextUtils.isEmpty(chatMessage.time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(chatMessage.time);
        }

        CommentTextFormatter.setEmojiText(context, messageView3, chatMessage.content);
        // A new listener is attached on each bind so that it points at this holder's current view.
        messageView3.setOnLongClickListener(new RightMessageLongClickListener(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        // Same id as the base class's messageView, so both fields point to one view.
        messageView3 = (TextView) rootView.findViewById(R.id.tv_message);
    }
}
