/*
 * Watches the comment input: each edit's start and inserted-character count are passed to
 * CommentTextFormatter.insertEmojiSpans, and the send button's color follows whether any non-blank
 * text remains.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;
import com.alsario.alsario.util.CommentTextFormatter;

final class CommentTextWatcher implements TextWatcher {
    private final CommentActivity activity;

    private int selectionStart;
    private int selectionEnd;

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        selectionStart = start;
        // selectionEnd holds the count of new characters, not an end offset; e.g. typing one
        // character at offset 5 stores 5 and 1.
        selectionEnd = count;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Spans are inserted before the send color is updated.
        CommentTextFormatter.insertEmojiSpans(activity, s, selectionStart, selectionEnd);
        activity.messageEdit.getSelectionEnd();
        activity.messageEdit.removeTextChangedListener(this);
        activity.messageEdit.addTextChangedListener(this);
        // Trimming means whitespace-only input gets the gray color.
        String text = s.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            activity.sendMessageView.setTextColor(activity.getResources().getColor(R.color.color_b252cf));
        } else {
            activity.sendMessageView.setTextColor(activity.getResources().getColor(R.color.color_gray_bbbbbb));
        }
    }
}
