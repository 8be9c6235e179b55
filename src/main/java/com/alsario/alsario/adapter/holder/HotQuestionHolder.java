/*
 * Renders a hot-question feed entry with a topic header, the question title, a follow toggle and
 * the answer count. bindData builds a HotQuestionCallback around the feed's QuestionBrief and
 * hands it, with the feed, to a PraiseQuestionClickListener attached to every clickable view.
 * feedType and extra decide whether the topic header shows. When it shows, the topic avatar and
 * the topic_s label are loaded into the inherited avatar and name views. initViews has to run
 * before bindData.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.view.TextUtil;

public final class HotQuestionHolder extends BaseFeedHolder {
	
	/**
	 * Shared by all instances for the topic avatar, built with the same arguments as
	 * DynamicCollectionHolder's options.
	 */
	protected static DisplayImageOptions DISPLAY_OPTIONS = ImageOptionsFactory.createOptions(200, R.drawable.shape_grey_bg_circle_corners);
	protected RelativeLayout topLayout;
	protected TextView titleView;							// 问题
	protected TextView followView;							// 关注
	protected TextView articlesCountView;					// 回答数量
	protected TextView shareView;							// 分享
	protected RelativeLayout bottom1Layout;
	protected RelativeLayout bottom2Layout;
	protected RelativeLayout bottom3Layout;
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#getLayoutId()
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.holder_dynamic_hot_question;
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#bindData(java.lang.Object)
	 */
	@Override
	public final void bindData(Object data) {
		super.bindData(data);
		UserFeed feed = (UserFeed) data;
		QuestionBrief question = feed.question;
		
		ResultCallback callback = new HotQuestionCallback(this, question);
		PraiseQuestionClickListener listener = new PraiseQuestionClickListener(this, feed, question, callback);
		
		timeView.setText(question.time);
		
		// Extra "question" hides the top row for both feed kinds. Other personal feeds show the
		// top row and time but hide the name, and load no topic avatar or label. A
		// HotFollowUserFeed with extra "collection" also hides the top row. Every other case shows
		// the full topic header and hides the time only for extra "all".
		if ("PersonalUserFeed".equals(feed.feedType)) {
			if ("question".equals(feed.extra)) {
				topLayout.setVisibility(View.GONE);
			} else {
				nameView.setVisibility(View.GONE);
				timeView.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if ("question".equals(feed.extra)) {
				topLayout.setVisibility(View.GONE);
			} else if ("HotFollowUserFeed".equals(feed.feedType) && "collection".equals(feed.extra)) {
				topLayout.setVisibility(View.GONE);
			} else {
				if ("all".equals(feed.extra)) {
					timeView.setVisibility(View.GONE);
				} else {
					timeView.setVisibility(View.VISIBLE);
				}
				topLayout.setVisibility(View.VISIBLE);
				nameView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(feed.topicAvatar, avatarView, DISPLAY_OPTIONS, null);
				String topic = String.format(context.getResources().getString(R.string.topic_s), feed.topicName);
				nameView.setText(topic);
			}
		}
		// The avatar is made visible and both header listeners are attached in every case. When
		// topLayout is GONE, its children get no clicks.
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setOnClickListener(listener);
		nameView.setOnClickListener(listener);
		titleView.setText(question.questionTitle);
		titleView.setOnClickListener(listener);
		
		// Uses the same text and icon pairs as HotQuestionCallback, so a bind and a reply render
		// the same state.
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
		// These ids must stay in step with the ones the click listener switches on, or the
		// matching clicks fall through to its default.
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
