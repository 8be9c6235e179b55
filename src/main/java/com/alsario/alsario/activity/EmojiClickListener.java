/*
 * Click listener for SonCommentActivity that reacts only to the view with id iv_emoji, toggling
 * the emoticon state through the static toggleEmoticon; clicks on any other view are ignored.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.alsario.alsario.R;

final class EmojiClickListener implements View.OnClickListener {

    final SonCommentActivity activity;

    EmojiClickListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_emoji:
            SonCommentActivity.toggleEmoticon(activity);
            break;
        }
    }
}
