/*
 * Applies the outcome of the vote and favorite requests sent by AnsweredQuestionClickListener to
 * the shared AnswerSummary and to the holder's views. On a 200 result it switches on the method
 * name the request carried. favorite and unfavorite set the favorite flag and the favorite row's
 * label and icon, while up flips the vote and recounts it. Any other code goes to ErrorHandler.
 * Because it changes the same answer object the listener reads, the next click sees the new state.
 */
package com.alsario.alsario.adapter.holder;

import android.graphics.drawable.Drawable;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

final class PraiseAnsweredCallback implements ResultCallback {
    final PraiseAnsweredQuestionHolder holder;
    final AnswerSummary answer;
    PraiseAnsweredCallback(PraiseAnsweredQuestionHolder holder, AnswerSummary answer){
        this.holder = holder;
        this.answer = answer;
    }

    @Override
    public final void onResult(String method, int resultCode, Object data) {
        // Only 200 counts as success; the views change only once the reply arrives, not on the
        // click itself.
        if (resultCode == 200) {
            if ("favorite".equals(method)) {
                answer.favorite = true;

                holder.attentionText.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(holder.attentionText, R.mipmap.icon_feed_thank_done);

            } else if ("unfavorite".equals(method)) {
                answer.favorite = false;
                holder.attentionText.setText(R.string.collection);
                TextUtil.setCompoundDrawable(holder.attentionText, R.mipmap.icon_feed_thank);
            } else if ("up".equals(method)){
                Drawable drawable;
                // A vote toggles. For example, "5" goes to "6" when voting and back to "5" when
                // the vote is taken back. voteCount must be numeric here; a null value counts
                // as zero, as in bindData.
                if (answer.upVoteCount == null) answer.upVoteCount = "0";
                if (answer.voted) {
                    answer.voted = false;
                    int k = Integer.parseInt(answer.upVoteCount);
                    answer.upVoteCount = String.valueOf(k-1);
                    drawable = holder.context.getResources().getDrawable(R.mipmap.ic_action_voteup);
                } else {
                    answer.voted = true;
                    int k = Integer.parseInt(answer.upVoteCount);
                    answer.upVoteCount = String.valueOf(k+ 1);
                    drawable = holder.context.getResources().getDrawable(R.mipmap.achivement_vote);
                }
                // setCompoundDrawables draws nothing unless bounds are set first, so the
                // drawable's minimum size is used as its bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.praiseText.setCompoundDrawables(null, drawable, null, null);
                // The count is parsed again from the string just written, so upVoteCount must stay
                // a decimal integer string.
                TextUtil.setCountText(holder.praiseText, Integer.parseInt(answer.upVoteCount));
            }
        } else {
            if (ErrorHandler.handleError(holder.context, resultCode, data)) {
            } else {
            }
        }
    }
}
