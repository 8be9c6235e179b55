/*
 * Watches the chat message input. It records where each edit landed, turns the changed range into
 * emoji spans after the edit, and colors the send button according to whether the trimmed text is
 * empty.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;
import com.alsario.alsario.util.CommentTextFormatter;

final class P2PInputWatcher implements TextWatcher {
    final P2PMessageActivity activity;
    /**
     * start and count are written by onTextChanged and read by afterTextChanged, so they describe
     * the latest edit. For example, pasting 3 characters at position 5 gives start 5 and count 3.
     */
    private int start, count;

    P2PInputWatcher(P2PMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CommentTextFormatter.insertEmojiSpans(activity, s, start, count);
        activity.messageInput.removeTextChangedListener(this);
        activity.messageInput.addTextChangedListener(this);
        // Text made only of whitespace counts as empty and gets the gray color.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.color_action_bar_bg));
        } else {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.color_gray_bbbbbb));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
    }
}
