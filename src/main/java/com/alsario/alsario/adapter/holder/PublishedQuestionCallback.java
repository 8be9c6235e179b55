/*
 * Receives the outcome of the follow and unfollow requests sent by PublishedQuestionClickListener.
 * On a 200 result it sets the shared question's followed flag and switches the holder's follow
 * label: followed shows text only, unfollowed adds the add icon. Other codes go to ErrorHandler
 * with the holder's context.
 */
package com.alsario.alsario.adapter.holder;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

final class PublishedQuestionCallback implements ResultCallback {
    final PublishedQuestionHolder holder;
    final QuestionBrief question;
    PublishedQuestionCallback(PublishedQuestionHolder holder, QuestionBrief question){
        this.holder = holder;
        this.question = question;
    }

    @Override
    public final void onResult(String method, int resultCode, Object data) {
        if (resultCode == 200) {
            // The comparison is case-sensitive and must match the listener's "follow" and
            // "unFollow" exactly.
            if ("follow".equals(method)){
                this.question.followed = true;
                this.holder.attentionText.setText(R.string.followed);
                this.holder.attentionText.setCompoundDrawables(null, null, null, null);
            } else if ("unFollow".equals(method)){
                this.question.followed = false;
                this.holder.attentionText.setText(R.string.follow);
                TextUtil.setCompoundDrawable(this.holder.attentionText, R.mipmap.ic_feed_add);
            }
        } else {
            if (ErrorHandler.handleError(this.holder.context, resultCode, data)) {
            } else {
            }
        }
    }
}
