/*
 * Binds UserFeed items into rows with three stacked sections: the question, then up to two of its
 * answers. getView chooses one of three layouts by answer count (none, one, or two or more). It
 * then fills the text, vote, favorite and image views and points every clickable area at a single
 * FeedItemClickListener, built on each bind from the question, the answers, the holder and two
 * answer callbacks. Rows are recycled through a FeedHolder tag, and all six section containers get
 * their visibility set in every layout. The inflater and context used here belong to
 * ListBaseAdapter.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.view.TextUtil;

import java.util.List;

public final class TopicFeedAdapter extends ListBaseAdapter {
	/**
	 * Built once per adapter and reused for every answer image in both answer sections.
	 */
	private DisplayImageOptions displayOptions = ImageOptionsFactory.createOptions(10, R.drawable.shape_grey_bg_corners);

	public TopicFeedAdapter(Context context, List<?> infos) {
		super(context, infos);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only views inflated here carry a FeedHolder tag, so a null or TextView convertView gets
		// a fresh layout. Any other view is cast to its existing tag below.
		if (convertView == null || convertView instanceof TextView) {
			FeedHolder holder = new FeedHolder();
			convertView = inflater.inflate(R.layout.holder_feed_topic_question, null);

			holder.top1 = (RelativeLayout) convertView.findViewById(R.id.rl_top1);
			holder.name1 = (TextView) convertView.findViewById(R.id.tv_feed_name);
			
			holder.bottom1 = (LinearLayout) convertView.findViewById(R.id.ll_bottom1);
			holder.attention1 = (TextView) convertView.findViewById(R.id.tv_attention_question1);
			holder.articlesCount1 = (TextView) convertView.findViewById(R.id.tv_feed_articles_count1);
			holder.share1 = (TextView) convertView.findViewById(R.id.tv_feed_share1);
			
			holder.top2 = (RelativeLayout) convertView.findViewById(R.id.rl_top2);
			holder.praise2 = (TextView) convertView.findViewById(R.id.tv_praise2);
			holder.name2 = (TextView) convertView.findViewById(R.id.tv_feed_name2);
			holder.headline2 = (TextView) convertView.findViewById(R.id.tv_feed_headline2);
			holder.image2 = (ImageView) convertView.findViewById(R.id.iv_feed_url2);
			holder.content2 = (TextView) convertView.findViewById(R.id.tv_feed_content2);
			
			holder.bottom2 = (LinearLayout) convertView.findViewById(R.id.ll_bottom2);
			holder.attention2 = (TextView) convertView.findViewById(R.id.tv_attention_question2);
			holder.articlesCount2 = (TextView) convertView.findViewById(R.id.tv_feed_articles_count2);
			holder.share2 = (TextView) convertView.findViewById(R.id.tv_feed_share2);
			
			holder.line2 = convertView.findViewById(R.id.line2);
			holder.nameLayout2 = (RelativeLayout) convertView.findViewById(R.id.rl_name2);
			holder.contentLayout2 = (RelativeLayout) convertView.findViewById(R.id.rl_feed_content2);
			
			holder.top3 = (RelativeLayout) convertView.findViewById(R.id.rl_top3);
			holder.praise3 = (TextView) convertView.findViewById(R.id.tv_praise3);
			holder.name3 = (TextView) convertView.findViewById(R.id.tv_feed_name3);
			holder.headline3 = (TextView) convertView.findViewById(R.id.tv_feed_headline3);
			holder.image3 = (ImageView) convertView.findViewById(R.id.iv_feed_url3);
			holder.content3 = (TextView) convertView.findViewById(R.id.tv_feed_content3);
			
			holder.bottom3 = (LinearLayout) convertView.findViewById(R.id.ll_bottom3);
			holder.attention3 = (TextView) convertView.findViewById(R.id.tv_attention_question3);
			holder.articlesCount3 = (TextView) convertView.findViewById(R.id.tv_feed_articles_count3);
			holder.share3 = (TextView) convertView.findViewById(R.id.tv_feed_share3);
			holder.nameLayout3 = (RelativeLayout) convertView.findViewById(R.id.rl_name3);
			holder.contentLayout3 = (RelativeLayout) convertView.findViewById(R.id.rl_feed_content3);
			
			holder.bottomLayout11 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom11);
			holder.bottomLayout12 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom12);
			holder.bottomLayout13 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom13);
			holder.bottomLayout21 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom21);
			holder.bottomLayout22 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom22);
			holder.bottomLayout23 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom23);
			holder.bottomLayout31 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom31);
			holder.bottomLayout32 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom32);
			holder.bottomLayout33 = (RelativeLayout) convertView.findViewById(R.id.rl_bottom33);
			
			convertView.setTag(holder);
		}

		FeedHolder holder = (FeedHolder) convertView.getTag();
		// A null item hides the row; a non-null item makes it visible again when the view is
		// reused.
		UserFeed info = (UserFeed) getItem(position);
		if (info == null) {
			convertView.setVisibility(View.GONE);
		} else if (info != null) {
			convertView.setVisibility(View.VISIBLE);
			// The callbacks and click listener are rebuilt on every bind so they refer to this
			// row's question, answers and holder, not to the item the recycled view showed before.
			// One FeedItemClickListener instance is attached to every clickable area set below.
			final QuestionBrief questionSummary = info.question;
			final List<AnswerSummary> answers = info.answers;
			final AnswerActionCallback callback = new AnswerActionCallback(this, questionSummary, holder, answers);
			final SecondAnswerActionCallback secondCallback = new SecondAnswerActionCallback(this, answers, holder);
			final FeedItemClickListener itemClickListener = new FeedItemClickListener(this, questionSummary, info, callback, answers, secondCallback);
			if (questionSummary != null) {
				holder.name1.setText(questionSummary.questionTitle);
				holder.name1.setOnClickListener(itemClickListener);
			}
			// answers must be non-null. With no answers, the question's own bottom bar (follow
			// state and answer count) is the only action area. When answers exist, that bar is
			// hidden and each answer section has its own bar.
			if (answers.size() <= 0) {
				holder.bottom1.setVisibility(View.VISIBLE);
				holder.top1.setVisibility(View.VISIBLE);
				holder.bottom2.setVisibility(View.GONE);
				holder.top2.setVisibility(View.GONE);
				holder.bottom3.setVisibility(View.GONE);
				holder.top3.setVisibility(View.GONE);
				// A followed question shows the followed label with no icon; otherwise the follow
				// label gets the add icon. Both cases are set, so a reused view reflects the
				// current question.
				if (questionSummary.followed) {
					holder.attention1.setText(R.string.followed);
					holder.attention1.setCompoundDrawables(null, null, null, null);
				} else {
					holder.attention1.setText(R.string.follow);
					TextUtil.setCompoundDrawable(holder.attention1, R.mipmap.ic_feed_add);
				}
				// All three cells of the question's bar share the listener. The count cell formats
				// answerCount through the answer_s string.
				holder.bottomLayout11.setOnClickListener(itemClickListener);
				holder.bottomLayout13.setOnClickListener(itemClickListener);
				holder.bottomLayout12.setOnClickListener(itemClickListener);
				holder.articlesCount1.setText(String.format(context.getResources().getString(R.string.answer_s),
						questionSummary.answerCount));
			} else {
				String upVoteCount2 = answers.get(0).upVoteCount;
				// A null count is parsed as "0"; for example, null becomes 0 before it reaches
				// TextUtil.setVoteCount. A non-numeric string makes parseInt throw
				// NumberFormatException.
				TextUtil.setVoteCount(holder.praise2, Integer.parseInt(upVoteCount2 == null ? "0" : upVoteCount2));
				// 判断当前用户是不是答主
				if (AppContext.getInstance().getSessionId().equals(answers.get(0).answerUid)) { // 是
					// The viewer's own answer gets no vote icon and a disabled button. A listener
					// left from an earlier bind cannot fire, because disabled views ignore clicks.
					holder.praise2.setCompoundDrawables(null, null, null, null);
					holder.praise2.setEnabled(false);
				} else {
					Drawable drawable = null;
					if (!answers.get(0).voted) {
						drawable = context.getResources().getDrawable(R.mipmap.ic_action_voteup);
					} else {
						drawable = context.getResources().getDrawable(R.mipmap.achivement_vote);
					}
					// setCompoundDrawables draws a drawable only within bounds already set on it,
					// so the bounds are fixed to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.praise2.setCompoundDrawables(null, drawable, null, null);
					holder.praise2.setEnabled(true);
					holder.praise2.setOnClickListener(itemClickListener);
				}
				// With no image URL the image view is hidden; otherwise it is shown and
				// ImageLoader fills it asynchronously with the shared options.
				if (TextUtils.isEmpty(answers.get(0).answerImage)) {
					holder.image2.setVisibility(View.GONE);
				} else {
					holder.image2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(answers.get(0).answerImage, holder.image2, displayOptions,
							null);;
				}
				holder.content2.setText(answers.get(0).answerContentShort);
				holder.contentLayout2.setOnClickListener(itemClickListener);
				// On the viewer's own answer, the favorite cell becomes a plain white label
				// showing favoriteCount. On other answers it is a pressable cell whose label and
				// icon follow the favorite flag.
				if (answers.get(0).answerUid.equals(AppContext.getInstance().getSessionId())) {
					holder.attention2.setText(String.format(context.getResources().getString(R.string.collection_s),
							answers.get(0).favoriteCount));
					holder.bottomLayout21.setBackgroundColor(context.getResources().getColor(R.color.white));
				} else {
					holder.bottomLayout21.setBackgroundResource(R.drawable.selector_bg_white_grey);
					if (answers.get(0).favorite) {
						holder.attention2.setText(R.string.collectioned);
						TextUtil.setCompoundDrawable(holder.attention2, R.mipmap.icon_feed_thank_done);
					} else {
						holder.attention2.setText(R.string.collection);
						TextUtil.setCompoundDrawable(holder.attention2, R.mipmap.icon_feed_thank);
					}
				}
				// All three cells of this answer's bar get the listener whatever the ownership.
				// The comment cell formats commentCount through the comment_s string.
				holder.bottomLayout21.setOnClickListener(itemClickListener);
				holder.bottomLayout23.setOnClickListener(itemClickListener);
				holder.bottomLayout22.setOnClickListener(itemClickListener);
				holder.articlesCount2.setText(String.format(context.getResources().getString(R.string.comment_s),
						answers.get(0).commentCount));

				// With exactly one answer, section 1 shows only the title, section 2 holds the
				// answer, and section 3 and the divider are hidden. With two or more, section 3
				// shows answers.get(1) and later answers are not displayed; for example, three
				// answers fill only sections 2 and 3.
				if (answers.size() == 1) {
					holder.top1.setVisibility(View.VISIBLE);
					holder.bottom1.setVisibility(View.GONE);
					holder.bottom2.setVisibility(View.VISIBLE);
					holder.top2.setVisibility(View.VISIBLE);
					holder.bottom3.setVisibility(View.GONE);
					holder.top3.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
				} else {
					holder.top1.setVisibility(View.VISIBLE);
					holder.bottom1.setVisibility(View.GONE);
					holder.bottom2.setVisibility(View.VISIBLE);
					holder.top2.setVisibility(View.VISIBLE);
					holder.bottom3.setVisibility(View.VISIBLE);
					holder.top3.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
					// The second answer repeats the first answer's binding against the section-3
					// views, with the same null-as-zero vote parsing and own-answer rules.
					String upVoteCount3 = answers.get(1).upVoteCount;
					TextUtil.setVoteCount(holder.praise3, Integer.parseInt(upVoteCount3 == null ? "0" : upVoteCount3));
					if (AppContext.getInstance().getSessionId().equals(answers.get(1).answerUid)) { // 是
						holder.praise3.setCompoundDrawables(null, null, null, null);
						holder.praise3.setEnabled(false);
					} else {
						Drawable drawable = null;
						if (!answers.get(1).voted) {
							drawable = context.getResources().getDrawable(R.mipmap.ic_action_voteup);
						} else {
							drawable = context.getResources().getDrawable(R.mipmap.achivement_vote);
						}
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						holder.praise3.setCompoundDrawables(null, drawable, null, null);
						holder.praise3.setEnabled(true);
						holder.praise3.setOnClickListener(itemClickListener);
					}
					if (TextUtils.isEmpty(answers.get(1).answerImage)) {
						holder.image3.setVisibility(View.GONE);
					} else {
						holder.image3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(answers.get(1).answerImage, holder.image3,
								displayOptions, null);;
					}
					holder.content3.setText(answers.get(1).answerContentShort);
					
					if (answers.get(1).answerUid.equals(AppContext.getInstance().getSessionId())) {
						holder.attention3.setText(String.format(context.getResources().getString(
								R.string.collection_s), answers.get(1).favoriteCount));
						holder.bottomLayout31.setBackgroundColor(context.getResources().getColor(R.color.white));
					}else {
						holder.bottomLayout31.setBackgroundResource(R.drawable.selector_bg_white_grey);
						 if (answers.get(1).favorite) {
							 holder.attention3.setText(R.string.collectioned);
							 TextUtil.setCompoundDrawable(holder.attention3, R.mipmap.icon_feed_thank_done);
						} else {
							 holder.attention3.setText(R.string.collection);
							 TextUtil.setCompoundDrawable(holder.attention3, R.mipmap.icon_feed_thank);
						}
					}
					holder.bottomLayout31.setOnClickListener(itemClickListener);
					holder.bottomLayout33.setOnClickListener(itemClickListener);
					holder.bottomLayout32.setOnClickListener(itemClickListener);
					holder.articlesCount3.setText(String.format(context.getResources().getString(R.string.comment_s),
							answers.get(1).commentCount));
					holder.line2.setVisibility(View.VISIBLE);
					// Only the second answer's content area is wired here; section 2's content
					// area was wired before the branch.
					holder.contentLayout3.setOnClickListener(itemClickListener);
				}
				
			}
			// Author names are bound after the layout is chosen, and only for answer slots that
			// exist. Anonymous answers show the fixed label and an empty headline, and the name
			// area is disabled so a listener left from reuse cannot fire.
			if (answers.size() > 0) {
				if (answers.get(0).anonymous) {
					holder.name2.setText(R.string.anonymous_user);
					holder.headline2.setText("");
					holder.nameLayout2.setEnabled(false);
				} else {
					holder.name2.setText(answers.get(0).answerNickname);
					holder.headline2.setText(answers.get(0).answerHeadline);
					holder.nameLayout2.setOnClickListener(itemClickListener);
					holder.nameLayout2.setEnabled(true);
				}
			}
			if (answers.size() > 1) {
				if (answers.get(1).anonymous) {
					holder.name3.setText(R.string.anonymous_user);
					holder.headline3.setText("");
					holder.nameLayout3.setEnabled(false);
				} else {
					holder.name3.setText(answers.get(1).answerNickname);
					holder.headline3.setText(answers.get(1).answerHeadline);
					holder.nameLayout3.setOnClickListener(itemClickListener);
					holder.nameLayout3.setEnabled(true);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Views of the three sections: 1 is the question, and 2 and 3 are the first two answers.
	 * bottomLayoutXY is cell Y of section X's action bar.
	 */
	static final class FeedHolder {
		TextView name1;
		RelativeLayout top1;
		LinearLayout  bottom1;
		TextView attention1;
		TextView articlesCount1;
		TextView share1;
		
		LinearLayout bottom2;
		RelativeLayout top2;
		TextView attention2;
		TextView articlesCount2;
		TextView share2;
		TextView praise2;
		TextView headline2;
		TextView name2;
		ImageView image2;
		TextView content2;
		View line2;
		RelativeLayout nameLayout2;
		RelativeLayout contentLayout2;
		

		LinearLayout bottom3;
		RelativeLayout top3;
		TextView attention3;
		TextView articlesCount3;
		TextView share3;
		TextView praise3;
		TextView headline3;
		TextView name3;
		ImageView image3;
		TextView content3;
		RelativeLayout nameLayout3;
		RelativeLayout contentLayout3;
		
		RelativeLayout bottomLayout11;
		RelativeLayout bottomLayout12;
		RelativeLayout bottomLayout13;
		RelativeLayout bottomLayout21;
		RelativeLayout bottomLayout22;
		RelativeLayout bottomLayout23;
		RelativeLayout bottomLayout31;
		RelativeLayout bottomLayout32;
		RelativeLayout bottomLayout33;
	}

	

}
