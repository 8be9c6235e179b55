/*
 * Applies server replies for a collection card's favorite, unfavorite and upvote requests to the
 * shared AnswerSummary and to the holder's views. The action string given to QuestionDataManager
 * comes back here and selects the branch. Only status 200 changes state; any other status is
 * passed to ErrorHandler. The updated favorite, voted and upVoteCount fields are the ones bindData
 * reads when the same feed is bound again.
 */
package com.alsario.alsario.adapter.holder;

import android.graphics.drawable.Drawable;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

final class CollectionVoteCallback implements ResultCallback {
	
	final DynamicCollectionHolder holder;
	
	final AnswerSummary answer;
	
	CollectionVoteCallback(DynamicCollectionHolder holder, AnswerSummary answer) {
		this.holder = holder;
		this.answer = answer;
	}
	
	@Override
	public final void onResult(String action, int status, Object result) {
		if(status == 200) {
			if ("favorite".equals(action)) {
				answer.favorite = true;
				holder.attentionView.setText(R.string.collectioned);
				TextUtil.setCompoundDrawable(holder.attentionView, R.mipmap.icon_feed_thank_done);
			} else if ("unfavorite".equals(action)) {
				answer.favorite = false;
				holder.attentionView.setText(R.string.collection);
				TextUtil.setCompoundDrawable(holder.attentionView, R.mipmap.icon_feed_thank);
			} else if ("up".equals(action)) {
				int count;
				Drawable drawable = null;
				// "up" toggles from the local flag rather than from the reply: a voted answer
				// loses one vote and is unvoted, otherwise it gains one, e.g. a count of "4"
				// becomes "5" on a first vote.
				if (answer.voted) {
					answer.voted = false;
					// upVoteCount must be a numeric string here; as in bindData, null is
					// mapped to 0.
					count = (answer.upVoteCount == null ? 0 : Integer.parseInt(answer.upVoteCount)) - 1;
					answer.upVoteCount = String.valueOf(count);
					drawable = holder.context.getResources().getDrawable(
							R.mipmap.ic_action_voteup);
				} else {
					answer.voted = true;
					count = (answer.upVoteCount == null ? 0 : Integer.parseInt(answer.upVoteCount)) + 1;
					answer.upVoteCount = String.valueOf(count);
					drawable = holder.context.getResources().getDrawable(
							R.mipmap.achivement_vote);
				}
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are set to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.praiseView.setCompoundDrawables(null, drawable, null,
						null);
				// upVoteCount was just written from an int, so this parse always succeeds.
				TextUtil.setCountText(holder.praiseView, Integer.parseInt(answer.upVoteCount));
			}
		} else {
			if (ErrorHandler.handleError(holder.context, status, result)) {
				
			}
		}
		
	}
}
