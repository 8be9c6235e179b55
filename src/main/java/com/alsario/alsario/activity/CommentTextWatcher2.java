/*
 * Watches the reply input of SonCommentActivity, turning each edit into emoji spans and recoloring
 * the send button. The two callbacks share the start and count fields, so afterTextChanged relies
 * on onTextChanged having run first for the same edit.
 */
package com.alsario.alsario.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alsario.alsario.R;
import com.alsario.alsario.util.CommentTextFormatter;

final class CommentTextWatcher2 implements TextWatcher {

    final SonCommentActivity activity;
    /**
     * Start offset and inserted length of the latest change, written by onTextChanged and read by
     * afterTextChanged.
     */
    private int start;
    private int count;

    CommentTextWatcher2(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the range just inserted is handed to the formatter, for example start 5 and count 2
        // after two characters are typed at offset 5.
        CommentTextFormatter.insertEmojiSpans(activity, s, start, count);
        activity.inputEdit.getSelectionEnd();
        activity.inputEdit.removeTextChangedListener(this);
        activity.inputEdit.addTextChangedListener(this);

        // Whitespace-only input counts as empty because of the trim, so typing only spaces leaves
        // the send button gray.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.color_b252cf));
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
