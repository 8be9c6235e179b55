/*
 * Tapping a comment prepares a reply to it. The position is kept in pendingCount, the keyboard
 * opens, the list scrolls to that row, and the input hint names the comment's author.
 * SonCommentSendClickListener later compares the input hint against this exact string to choose
 * the reply target.
 */
package com.alsario.alsario.activity;

import android.widget.ListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.CommentAdapter;

final class SonCommentReplyListener implements CommentAdapter.OnItemClickListener {
    final SonCommentActivity activity;

    SonCommentReplyListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        activity.pendingCount = position;
        activity.toggleKeyboard(true);
        ((ListView) activity.listView.getRefreshableView()).setSelection(activity.pendingCount);
        activity.inputEdit.setHint(activity.getString(R.string.input_area_hint_reply_son, activity.getComment(position).nickname));
    }
}
