/*
 * Applies follow and unfollow replies for a hot-question card to the shared QuestionBrief and the
 * holder's follow button. Only status 200 changes state, and any other status goes to
 * ErrorHandler. The action strings "follow" and "unFollow" select the branch, and any other action
 * is ignored.
 */
package com.alsario.alsario.adapter.holder;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.TextUtil;

final class HotQuestionCallback implements ResultCallback {
	
	final HotQuestionHolder holder;
	
	final QuestionBrief question;
	
	HotQuestionCallback(HotQuestionHolder holder, QuestionBrief question) {
		this.holder = holder;
		this.question = question;
	}
	
	@Override
	public final void onResult(String action, int status, Object result) {
		if(status == 200) {
			if ("follow".equals(action)) {
				question.followed = true;
				holder.followView.setText(R.string.followed);
				// Clearing the compound drawables removes the add icon shown while unfollowed.
				holder.followView.setCompoundDrawables(null, null, null, null);
			} else if ("unFollow".equals(action)) {
				question.followed = false;
				holder.followView.setText(R.string.follow);
				TextUtil.setCompoundDrawable(holder.followView, R.mipmap.ic_feed_add);
			}
		} else {
			if (ErrorHandler.handleError(holder.context, status, result)) {
				
			}
		}
	}
	
}
