/*
 * Renders a feed entry about a followed question: a poster header, the title, a follow toggle and
 * the answer count, all wired to one FollowedQuestionClickListener. bindData builds a
 * FollowedQuestionCallback around the feed's QuestionBrief, so follow replies update that object
 * and this holder's followView. Personal feeds hide the poster's avatar and name. Other feeds load
 * the poster's avatar, nickname and verified badge, and hide the time when extra is "all".
 * initViews has to run before bindData.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.TextUtil;

public final class FollowedQuestionHolder extends BaseFeedHolder {
	
	protected RelativeLayout topLayout;
	protected TextView titleView;						// 问题
	protected TextView followView;						// 关注
	protected TextView articlesCountView;				// 回答数量
	protected TextView shareView;						// 分享
	protected RelativeLayout bottom1Layout;
	protected RelativeLayout bottom2Layout;
	protected RelativeLayout bottom3Layout;
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#getLayoutId()
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.holder_dynamic_followed_question;
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#bindData(java.lang.Object)
	 */
	@Override
	public final void bindData(Object data) {
		super.bindData(data);
		UserFeed feed = (UserFeed) data;
		QuestionBrief question = feed.question;
		
		ResultCallback callback = new FollowedQuestionCallback(this, question);
		FollowedQuestionClickListener listener = new FollowedQuestionClickListener(this, feed, question, callback);
		
		timeView.setText(question.time);
		
		// In personal feeds, topLayout's visibility is left as it is; only the avatar and name are
		// hidden and the time is shown.
		if ("PersonalUserFeed".equals(feed.feedType)) {
			avatarView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
		} else {
			if ("all".equals(feed.extra)) {
				timeView.setVisibility(View.GONE);
			} else {
				timeView.setVisibility(View.VISIBLE);
			}
			topLayout.setVisibility(View.VISIBLE);
			// Unlike the collection and hot-question cards, this header shows the feed's own
			// avatar and nickname with the inherited avatarOptions, not a topic.
			ImageLoader.getInstance().displayImage(feed.avatar, avatarView, avatarOptions, null);
			if (feed.verified) {
				verifiedIcon.setVisibility(View.VISIBLE);
			} else {
				verifiedIcon.setVisibility(View.GONE);
			}
			nameView.setText(feed.nickname);
			avatarView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
		}
		// Listeners are attached even when these views are GONE; a GONE view receives no clicks.
		avatarView.setOnClickListener(listener);
		nameView.setOnClickListener(listener);
		titleView.setText(question.questionTitle);
		titleView.setOnClickListener(listener);
		
		// Uses the same text and icon pairs as FollowedQuestionCallback, so a fresh bind and a
		// reply render the same state.
		if (question.followed) {
			followView.setText(R.string.followed);
			followView.setCompoundDrawables(null, null, null, null);
		} else {
			followView.setText(R.string.follow);
			TextUtil.setCompoundDrawable(followView, R.mipmap.ic_feed_add);
		}
		bottom1Layout.setOnClickListener(listener);
		
		// The answer_s format string receives answerCount as its argument.
		String content = String.format(context.getResources().getString(R.string.answer_s), question.answerCount);
		articlesCountView.setText(content);
		bottom2Layout.setOnClickListener(listener);
		
		bottom3Layout.setOnClickListener(listener);
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#initViews()
	 */
	@Override
	public final void initViews() {
		// The ids looked up here match the cases FollowedQuestionClickListener switches on.
		super.initViews();
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		titleView = (TextView) rootView.findViewById(R.id.tv_feed_name);
		followView = (TextView) rootView.findViewById(R.id.tv_attention_question);
		articlesCountView = (TextView) rootView.findViewById(R.id.tv_feed_articles_count);
		shareView = (TextView) rootView.findViewById(R.id.tv_feed_share);
		bottom1Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom1);
		bottom2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom2);
		bottom3Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom3);
	}
	
}
