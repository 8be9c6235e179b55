/*
 * Sends the text in the comment input as a new comment or a reply, choosing the kind by comparing
 * the input's current hint with the three hint strings set by the reply listeners. The parent
 * fields of addComment are filled from the selected group or child, and every request reports to
 * the activity's shared requestCallback.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.util.storage.CacheManager;

final class CommentSendClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    CommentSendClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(activity);
        } else if (!TextUtils.isEmpty(activity.messageEdit.getText())) {
            if (activity.messageEdit.getHint().toString().equals(activity.getString(R.string.input_area_hint))) {
                // A plain hint means a top-level comment: selection resets to the first group and
                // child, and all three parent arguments are null.
                activity.selectedGroup = 0;
                activity.selectedChild = 0;
                QuestionDataManager.getInstance().addComment("addComment", CacheManager.getInstance(activity).getUserId(), activity.commentId, activity.messageEdit.getText().toString(), null, null, null, activity.requestCallback);
            } else if (activity.messageEdit.getHint().toString().equals(activity.getString(R.string.input_area_hint_reply))) {
                // The group index is checked against the list size before reading it, so an
                // out-of-range selection sends nothing.
                if (activity.comments != null && activity.comments.size() > activity.selectedGroup) {
                    CommentItem commentInfo = activity.comments.get(activity.selectedGroup);
                    if (commentInfo != null) {
                        QuestionDataManager.getInstance().addComment("addComment", CacheManager.getInstance(activity).getUserId(), activity.commentId,
                                activity.messageEdit.getText().toString(), commentInfo.id, commentInfo.uid, null, activity.requestCallback);
                    }
                }
            } else {
                // Otherwise the hint must match the reply_son string built with this reply's
                // nickname; a mismatch or missing nickname sends nothing.
                CommentInfo curInfo = CommentActivity.findReply(activity, activity.selectedGroup, activity.selectedChild);
                if (curInfo != null && !TextUtils.isEmpty(curInfo.nickname)
                        && activity.messageEdit.getHint().toString().equals(activity.getString(R.string.input_area_hint_reply_son, curInfo.nickname))) {
                    // A child reply passes the reply's parentId and parentUid plus its own id.
                    QuestionDataManager.getInstance().addComment("addComment", CacheManager.getInstance(activity).getUserId(), activity.commentId,
                            activity.messageEdit.getText().toString(), curInfo.parentId, curInfo.parentUid, curInfo.id, activity.requestCallback);
                }
            }
            // Whether or not a request went out, the hint returns to the plain one and the
            // keyboard is hidden.
            activity.messageEdit.setHint(activity.getString(R.string.input_area_hint));
            activity.toggleKeyboard(false);
        }
    }
}
