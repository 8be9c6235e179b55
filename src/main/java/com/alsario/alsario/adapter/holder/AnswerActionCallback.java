/*
 * Updates one answer card after a favorite, unfavorite or vote request returns. The callback keeps
 * the holder and the AnswerSummary it was built with. On code 200 it first writes the new state
 * into the summary and then redraws the matching view from it, so a later bindData of the same
 * item shows the same state. The type string echoed by the request picks the branch, and an
 * unknown type changes nothing. Any other code is passed to ErrorHandler.handleError.
 */
package com.alsario.alsario.adapter.holder;

import android.graphics.drawable.Drawable;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

final class AnswerActionCallback implements ResultCallback {
    /**
     * The holder whose views are redrawn and whose context gives resources and error dialogs.
     */
    final AnsweredQuestionHolder holder;
    /**
     * The summary is changed in place, and the holder reads these same fields on its next bind.
     */
    final AnswerSummary feed;

    AnswerActionCallback(AnsweredQuestionHolder holder, AnswerSummary feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onResult(String type, int code, Object data) {
        // Flags and counts change only on success, so a failed request leaves the card as it was.
        if (code == 200) {
            if ("favorite".equals(type)) {
                feed.favorite = true;
                holder.attentionView.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(holder.attentionView, R.mipmap.icon_feed_thank_done);
            } else if ("unfavorite".equals(type)) {
                feed.favorite = false;
                holder.attentionView.setText(R.string.collection);
                TextUtil.setCompoundDrawable(holder.attentionView, R.mipmap.icon_feed_thank);
            } else if ("up".equals(type)) {
                // Toggles the vote and adjusts the count locally
                Drawable drawable;
                // A missing count counts as zero, as in bindData.
                if (feed.upVoteCount == null) feed.upVoteCount = "0";
                // The branch follows the current voted flag, not the request type. For example,
                // with voted true and count "5", the flag turns false, the count becomes "4" and
                // the plain vote icon is shown.
                if (feed.voted) {
                    feed.voted = false;
                    // Assumes upVoteCount holds a number; other text throws, e.g. "5" becomes
                    // "4".
                    feed.upVoteCount = String.valueOf(Integer.parseInt(feed.upVoteCount) - 1);
                    drawable = holder.context.getResources().getDrawable(R.mipmap.ic_action_voteup);
                } else {
                    feed.voted = true;
                    feed.upVoteCount = String.valueOf(Integer.parseInt(feed.upVoteCount) + 1);
                    drawable = holder.context.getResources().getDrawable(R.mipmap.achivement_vote);
                }
                // setCompoundDrawables draws a drawable at its bounds, so they are set from its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.praiseView.setCompoundDrawables(null, drawable, null, null);
                // The text is parsed back from the stored string so that view and model show one
                // value.
                TextUtil.setCountText(holder.praiseView, Integer.parseInt(feed.upVoteCount));
            }
        } else if (ErrorHandler.handleError(holder.context, code, data)) {

        }
    }
}
