/*
 * Sends the typed text as a new comment and picks the target by the current input hint. The plain
 * reply hint targets the parent comment, while the per-author hint set by SonCommentReplyListener
 * targets the comment at pendingCount. Logged-out users go to login, and empty text does nothing.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

final class SonCommentSendClickListener implements View.OnClickListener {
    final SonCommentActivity activity;

    SonCommentSendClickListener(SonCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(activity);
        } else if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
            // With the plain hint, the parent comment's id and uid are passed and the last id
            // argument is null.
            if (activity.inputEdit.getHint().toString().equals(activity.getString(R.string.input_area_hint_reply))) {
                QuestionDataManager.getInstance().addComment("addComment", CacheManager.getInstance(activity).getCache00(), activity.parentComment.answerId,
                        activity.inputEdit.getText().toString(), activity.parentComment.id, activity.parentComment.uid, null, activity.requestCallback);
            } else if (activity.getComment(activity.pendingCount) != null && activity.inputEdit.getHint().toString().equals(activity.getString(R.string.input_area_hint_reply_son, activity.getComment(activity.pendingCount).nickname))) {
                // This branch runs only when the hint matches the one built from the author of the
                // comment at pendingCount. If neither hint matches, nothing is sent, but the
                // keyboard still closes. For example, replying at position 4 passes that comment's
                // parentId, parentUid and own id.
                CommentInfo commentId = activity.getComment(activity.pendingCount);
                if (commentId != null) {
                    QuestionDataManager.getInstance().addComment("addComment", CacheManager.getInstance(activity).getCache00(), activity.parentComment.answerId,
                            activity.inputEdit.getText().toString(), commentId.parentId, commentId.parentUid, commentId.id, activity.requestCallback);
                }
            }
            activity.toggleKeyboard(false);
        }
    }
}
