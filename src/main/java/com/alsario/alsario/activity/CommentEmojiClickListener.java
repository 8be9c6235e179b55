/*
 * Toggles the comment activity's emoticon panel when clicked.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;

final class CommentEmojiClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentEmojiClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the view with id iv_emoji reacts; clicks from any other view that shares this
        // listener are ignored.
        switch (v.getId()) {
            case R.id.iv_emoji:
                CommentActivity.toggleEmoticonPanel(activity);
                break;
        }
    }
}
