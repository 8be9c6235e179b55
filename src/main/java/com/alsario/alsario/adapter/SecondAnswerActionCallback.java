/*
 * Does for the second answer in a feed row what AnswerActionCallback does for the first. On a 200
 * status it changes the AnswerSummary at index 1 and redraws praise3 and attention3 in the shared
 * FeedHolder; any other status goes to ErrorHandler. It handles only up-vote and favorite results,
 * because FeedItemClickListener sends no follow requests to this callback.
 */
package com.alsario.alsario.adapter;

import android.graphics.drawable.Drawable;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

import java.util.List;

final class SecondAnswerActionCallback implements ResultCallback
{
    final TopicFeedAdapter            adapter;
    /**
     * Same list object the row's click listener reads, so changes to index 1 here are what the
     * next click sees.
     */
    final List                        answers;
    final TopicFeedAdapter.FeedHolder holder;

    SecondAnswerActionCallback(final TopicFeedAdapter topicFeedAdapter,
                               final List answers,
                               final TopicFeedAdapter.FeedHolder holder)
    {
        this.adapter = topicFeedAdapter;
        this.answers = answers;
        this.holder = holder;
    }

    @Override
    public final void onResult(String action, int statusCode, Object data)
    {
        // A 200 status with any action other than the three below changes nothing.
        if (statusCode == 200)
        {
            if ("up".equals(action))
            {
                Drawable drawable;
                int count;
                // Requires the answers list to hold at least two entries, or get(1) throws.
                // A missing count counts as zero, as in the adapter's bind.
                if (((AnswerSummary) answers.get(1)).upVoteCount == null) ((AnswerSummary) answers.get(1)).upVoteCount = "0";
                // The stored voted flag picks the direction. Example: "5" with voted true becomes
                // "4" and shows the outline icon; with voted false it becomes "6" and shows the
                // filled one.
                if (((AnswerSummary) answers.get(1)).voted)
                {
                    ((AnswerSummary) answers.get(1)).voted = false;
                    // Like the count in AnswerActionCallback, this is kept as a string and throws
                    // NumberFormatException on text that is not an int.
                    count = Integer.parseInt(((AnswerSummary) answers.get(1)).upVoteCount);
                    count--;
                    ((AnswerSummary) answers.get(1)).upVoteCount = String.valueOf(count);
                    drawable = adapter.context.getResources().getDrawable(
                            R.mipmap.ic_action_voteup);
                }
                else
                {
                    ((AnswerSummary) answers.get(1)).voted = true;
                    count = Integer.parseInt(((AnswerSummary) answers.get(1)).upVoteCount);
                    count++;
                    ((AnswerSummary) answers.get(1)).upVoteCount = String.valueOf(count);
                    drawable = adapter.context.getResources().getDrawable(
                            R.mipmap.achivement_vote);
                }
                // Bounds are needed because setCompoundDrawables does not size the drawable
                // itself.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.praise3.setCompoundDrawables(null, drawable, null, null);
                TextUtil.setCountText(holder.praise3,
                        Integer.parseInt(((AnswerSummary) answers.get(1)).upVoteCount));
            }
            else if ("favorite".equals(action))
            {
                ((AnswerSummary) answers.get(1)).favorite = true;
                holder.attention3.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(holder.attention3, R.mipmap.icon_feed_thank_done);
            }
            else if ("unfavorite".equals(action))
            {
                ((AnswerSummary) answers.get(1)).favorite = false;
                holder.attention3.setText(R.string.collection);
                TextUtil.setCompoundDrawable(holder.attention3, R.mipmap.icon_feed_thank);
            }
        }
        else
        {
            // On failure neither the model nor the views change.
            if (ErrorHandler.handleError(adapter.context, statusCode, data))
            {
                return;
            }
        }
    }
}
