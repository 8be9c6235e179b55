/*
 * Renders one feed entry about a collected answer: a topic header, the question title, the
 * answer's author, excerpt, image and counters. Every clickable part is wired to one
 * CollectionClickListener. Each bindData call builds a fresh CollectionVoteCallback and listener
 * around the feed's first answer, so later replies update that answer object and this holder's
 * views. feedType and extra choose which header rows are shown. A session id equal to the answer's
 * author uid turns off voting and favoriting. initViews has to run before bindData, because
 * bindData uses the views it looks up.
 */
package com.alsario.alsario.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.view.TextUtil;

public final class DynamicCollectionHolder extends BaseFeedHolder {
	
	/**
	 * Shared by all instances and used only for the topic avatar in the header.
	 */
	protected static DisplayImageOptions DISPLAY_OPTIONS = ImageOptionsFactory.createOptions(200, R.drawable.shape_grey_bg_circle_corners);
	protected RelativeLayout topLayout;
	protected TextView feedNameView;						// 问题
	protected TextView praiseView;							// 点赞数
	protected RelativeLayout nameLayout;
	protected ImageView feedImage;							// 图片
	protected TextView contentView;							// text
	protected TextView attentionView;						// 收藏
	protected TextView articlesCountView;					// 评论数
	protected TextView shareView;							// 分享
	protected ImageView headImage2;							// 头像
	protected TextView feedName2View;						// 用户名
	protected TextView headlineView;						// 称号
	protected RelativeLayout feedContentLayout;
	protected RelativeLayout bottom1Layout;
	protected RelativeLayout bottom2Layout;
	protected RelativeLayout bottom3Layout;
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#getLayoutId()
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.holder_dynamic_collection;
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#bindData(java.lang.Object)
	 */
	@Override
	public final void bindData(Object data) {
		// Runs the base binding first, so the changes below to the inherited time, avatar and name
		// views are applied after it.
		super.bindData(data);
		UserFeed feed = (UserFeed) data;
		QuestionBrief question = feed.question;
		// The feed must carry at least one answer. Only the first is bound, and get(0) on an empty
		// list throws IndexOutOfBoundsException.
		AnswerSummary answer = feed.answers.get(0);
		
		// A new callback and listener are built on each bind, so clicks and replies act on the
		// objects passed to this call and not on those of an earlier bind.
		ResultCallback callback = new CollectionVoteCallback(this, answer);
		
		CollectionClickListener listener = new CollectionClickListener(this, answer, feed, question, callback);
		
		timeView.setText(question.time);
		ImageLoader.getInstance().displayImage(feed.topicAvatar, avatarView, DISPLAY_OPTIONS, null);
		avatarView.setOnClickListener(listener);
		String topic = String.format(context.getResources().getString(R.string.topic_s), feed.topicName);
		nameView.setText(topic);
		nameView.setOnClickListener(listener);
		
		// feedType is tested before extra. Personal feeds hide the name row and show the top row
		// unless extra is "answer". Favorite feeds, and the extras "collection" and "question",
		// hide the top row and show the name row. "all" shows both rows but hides the time. Any
		// other value shows the top row and time and hides the name row. A FavoriteFeed with extra
		// "all" therefore takes the favorite branch.
		if ("PersonalUserFeed".equals(feed.feedType)) {
			if ("answer".equals(feed.extra)) {
				topLayout.setVisibility(View.GONE);
			} else {
				timeView.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			}
			nameView.setVisibility(View.GONE);
			nameLayout.setVisibility(View.GONE);
		} else if ("FavoriteFeed".equals(feed.feedType)) {
			topLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.VISIBLE);
		} else if ("collection".equals(feed.extra)) {
			topLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.VISIBLE);
		} else if ("collection".equals(feed.extra)) {
			topLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.VISIBLE);
		} else if ("question".equals(feed.extra)) {
			topLayout.setVisibility(View.GONE);
			nameLayout.setVisibility(View.VISIBLE);
		} else if ("all".equals(feed.extra)) {
			nameView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			nameLayout.setVisibility(View.VISIBLE);
		} else {
			nameView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			nameLayout.setVisibility(View.GONE);
		}
		avatarView.setVisibility(View.VISIBLE);
		feedNameView.setText(question.questionTitle);
		feedNameView.setOnClickListener(listener);
		// Anonymous answers clear the headline, show a placeholder name and disable the author
		// views. No user click listener is attached to them in this branch.
		if (feed.anonymous) {
			headlineView.setText("");
			feedName2View.setText(R.string.anonymous_user);
			headImage2.setEnabled(false);
			feedName2View.setEnabled(false);
		} else {
			if (TextUtils.isEmpty(answer.answerHeadline)) {
				headlineView.setText("");
			} else {
				headlineView.setText(answer.answerHeadline);
			}
			headImage2.setOnClickListener(listener);
			feedName2View.setText(answer.answerNickname);
			feedName2View.setOnClickListener(listener);
			headImage2.setEnabled(true);
			feedName2View.setEnabled(true);
		}
		// A null count is shown as 0. A non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		String praiseCount = answer.upVoteCount == null ? "0" : answer.upVoteCount;
		TextUtil.setCountText(praiseView, Integer.parseInt(praiseCount));
		
		String sessionId = AppContext.getInstance().getSessionId();
		// equals is called on the session id, so it must not be null here. When it matches the
		// author uid, the vote icon is removed, the counter is disabled and no listener is
		// attached to it.
		if (!sessionId.equals(answer.answerUid)) {
			Drawable drawable = null;
			if (!answer.voted) {
				drawable = context.getResources().getDrawable(R.mipmap.ic_action_voteup);
			} else {
				drawable = context.getResources().getDrawable(R.mipmap.achivement_vote);
			}
			// Bounds are required for setCompoundDrawables, as in CollectionVoteCallback.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			praiseView.setCompoundDrawables(null, drawable, null, null);
			praiseView.setEnabled(true);
			praiseView.setOnClickListener(listener);
		} else {
			praiseView.setCompoundDrawables(null, null, null, null);
			praiseView.setEnabled(false);
		}
		
		// TextUtils.isEmpty covers both null and "", and either one hides the image view.
		if (TextUtils.isEmpty(answer.answerImage)) {
			feedImage.setVisibility(View.GONE);
		} else {
			feedImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(answer.answerImage, feedImage, cornerOptions, null);
		}
		
		contentView.setText(answer.answerContentShort);
		
		// Here equals is called on answerUid, so the author uid must not be null. For the viewer's
		// own answer, the favorite count is shown through collection_s and the layout is disabled
		// without a listener. For other answers, the text and icon show the toggle state, using
		// the same pairs CollectionVoteCallback sets.
		if (answer.answerUid.equals(AppContext.getInstance().getSessionId())) {
			String content = String.format(context.getResources().getString(R.string.collection_s), answer.favoriteCount);
			attentionView.setText(content);
			TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank);
			bottom1Layout.setEnabled(false);
		} else {
			bottom1Layout.setEnabled(true);
			if (answer.favorite) {
				attentionView.setText(R.string.collectioned);
				TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank_done);
			} else {
				attentionView.setText(R.string.collection);
				TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank);
			}
			bottom1Layout.setOnClickListener(listener);
		}
		
		String content = String.format(context.getResources().getString(R.string.comment_s), answer.commentCount);
		articlesCountView.setText(content);
		
		// Comment, share and content areas get the listener whether or not a user is logged in.
		// Only share checks the login state, inside the listener.
		bottom2Layout.setOnClickListener(listener);
		
		bottom3Layout.setOnClickListener(listener);
		
		feedContentLayout.setOnClickListener(listener);
	}
	
	/* (non-Javadoc)
	 * @see com.alsario.alsario.adapter.holder.BaseFeedHolder#initViews()
	 */
	@Override
	public final void initViews() {
		// The ids looked up here are the ones CollectionClickListener switches on, so renaming an
		// id needs both files changed.
		super.initViews();
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		feedNameView = (TextView) rootView.findViewById(R.id.tv_feed_name);
		praiseView = (TextView) rootView.findViewById(R.id.tv_praise);
		nameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_name);
		feedImage = (ImageView) rootView.findViewById(R.id.iv_feed_url);
		contentView = (TextView) rootView.findViewById(R.id.tv_feed_content);
		attentionView = (TextView) rootView.findViewById(R.id.tv_attention_question);
		articlesCountView = (TextView) rootView.findViewById(R.id.tv_feed_articles_count);
		shareView = (TextView) rootView.findViewById(R.id.tv_feed_share);
		headImage2 = (ImageView) rootView.findViewById(R.id.iv_head2);
		feedName2View = (TextView) rootView.findViewById(R.id.tv_feed_name2);
		headlineView = (TextView) rootView.findViewById(R.id.tv_feed_headline);
		feedContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_feed_content);
		bottom1Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom1);
		bottom2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom2);
		bottom3Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom3);
	}
	
}
