/*
 * Turns the server result of a follow, up-vote or favorite request into new model state and new
 * widgets on one feed row. FeedItemClickListener sends these requests under the same action
 * strings that onResult switches on. A 200 status changes the question brief or the first
 * AnswerSummary in the answer list, then redraws the matching views in the row's FeedHolder. Any
 * other status goes to ErrorHandler. The list and the holder are shared with the adapter row, so
 * edits made here show up the next time that row is bound.
 */
package com.alsario.alsario.adapter;

import android.graphics.drawable.Drawable;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

import java.util.List;

final class AnswerActionCallback implements ResultCallback
{
    final TopicFeedAdapter            adapter;
    /**
     * Question brief whose followed flag drives the follow button text in attention1.
     */
    final QuestionBrief               answer;
    final TopicFeedAdapter.FeedHolder holder;
    /**
     * Raw list from the feed row; only its first entry is read here, cast to AnswerSummary.
     */
    final List                        answers;

    AnswerActionCallback(final TopicFeedAdapter topicFeedAdapter,
                         final QuestionBrief answer,
                         final TopicFeedAdapter.FeedHolder holder,
                         final List answers)
    {
        this.adapter = topicFeedAdapter;
        this.answer = answer;
        this.holder = holder;
        this.answers = answers;
    }

    @Override
    public final void onResult(String action, int statusCode, Object data)
    {
        // Only 200 counts as success; a 200 with an action string not listed below changes
        // nothing.
        if (statusCode == 200)
        {
            if ("follow".equals(action))
            {
                answer.followed = true;
                holder.attention1.setText(R.string.followed);
                // Drops the "add" icon so the followed state shows text alone.
                holder.attention1.setCompoundDrawables(null, null, null, null);
            }
            else if ("unFollow".equals(action))
            {
                answer.followed = false;
                holder.attention1.setText(R.string.follow);
                TextUtil.setCompoundDrawable(holder.attention1, R.mipmap.ic_feed_add);
            }
            else if ("up".equals(action))
            {
                Drawable drawable;
                int count;
                // A missing count counts as zero, as in the adapter's bind.
                if (((AnswerSummary) answers.get(0)).upVoteCount == null) ((AnswerSummary) answers.get(0)).upVoteCount = "0";
                // The current voted flag picks the direction, so each successful "up" flips the
                // vote rather than always adding one.
                if (((AnswerSummary) answers.get(0)).voted)
                {
                    ((AnswerSummary) answers.get(0)).voted = false;
                    // upVoteCount is kept as a string; text that is not an int throws
                    // NumberFormatException. Example: "12" becomes "11" when the vote is removed.
                    count = Integer.parseInt(((AnswerSummary) answers.get(0)).upVoteCount);
                    count--;
                    ((AnswerSummary) answers.get(0)).upVoteCount = String.valueOf(count);
                    drawable = adapter.context.getResources().getDrawable(
                            R.mipmap.ic_action_voteup);
                }
                else
                {
                    ((AnswerSummary) answers.get(0)).voted = true;
                    // Example: "12" with voted false becomes "13" and shows the filled vote icon.
                    count = Integer.parseInt(((AnswerSummary) answers.get(0)).upVoteCount);
                    count++;
                    ((AnswerSummary) answers.get(0)).upVoteCount = String.valueOf(count);
                    drawable = adapter.context.getResources().getDrawable(
                            R.mipmap.achivement_vote);
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.praise2.setCompoundDrawables(null, drawable, null, null);
                // The count is parsed back from the string just stored, so the label always
                // matches the model.
                TextUtil.setCountText(holder.praise2,
                        Integer.parseInt(((AnswerSummary) answers.get(0)).upVoteCount));
            }
            else if ("favorite".equals(action))
            {
                ((AnswerSummary) answers.get(0)).favorite = true;
                holder.attention2.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(holder.attention2, R.mipmap.icon_feed_thank_done);
            }
            else if ("unfavorite".equals(action))
            {
                ((AnswerSummary) answers.get(0)).favorite = false;
                holder.attention2.setText(R.string.collection);
                TextUtil.setCompoundDrawable(holder.attention2, R.mipmap.icon_feed_thank);
            }
        }
        else
        {
            // Failures leave both the model and the views as they were.
            if (ErrorHandler.handleError(adapter.context, statusCode, data))
            {
                return;
            }
        }
    }
}
