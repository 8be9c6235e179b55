/*
 * Binds one UserFeed entry that reports an answered question into a card. bindData reads the feed,
 * its question brief and its first answer. It then makes one AnswerActionCallback and one
 * AnswerClickListener for this bind and hangs that listener on every clickable part. feedType and
 * extra decide which parts are visible. Anonymous entries hide the author unless the viewer is
 * that author in a home or personal feed. The vote and favorite controls change when the answer is
 * the viewer's own. initViews must run before bindData, since bindData uses the views it finds.
 */
package com.alsario.alsario.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.TextUtil;

public final class AnsweredQuestionHolder extends BaseFeedHolder {
    protected RelativeLayout topLayout;
    protected TextView feedNameView;
    protected TextView praiseView;
    protected RelativeLayout nameLayout;
    protected ImageView feedImage;
    protected TextView contentView;
    protected TextView attentionView;
    protected TextView articleCountView;
    protected TextView shareView;
    protected ImageView headImage2;
    protected TextView feedName2View;
    protected TextView headlineView;
    protected RelativeLayout contentLayout;
    protected RelativeLayout bottomLayout1;
    protected RelativeLayout bottomLayout2;
    protected RelativeLayout bottomLayout3;

    @Override
    public final int getLayoutId() {
        return R.layout.holder_dynamic_answered_question;
    }

    @Override
    public final void bindData(Object item) {
        super.bindData(item);
        final UserFeed feed = (UserFeed) item;
        final QuestionBrief user = feed.question;
        // The answers list must hold at least one entry, or get(0) throws. Only the first answer
        // is shown.
        final AnswerSummary feed2 = feed.answers.get(0);
        // A new callback and listener per bind capture this item's objects. A recycled holder
        // therefore acts on the item it now shows.
        final ResultCallback callback = new AnswerActionCallback(this, feed2);
        final AnswerClickListener listener = new AnswerClickListener(this, feed2, feed, user, callback);

        // The time comes from the question brief, not from the feed entry.
        timeView.setText(user.time);
        ImageLoader.getInstance().displayImage(feed.avatar, avatarView, avatarOptions, null);
        if (feed.verified) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
        // Anonymous rows are disabled rather than stripped of listeners. A recycled view may still
        // carry a listener from an earlier bind, and a disabled view does not fire clicks.
        if (feed.anonymous) {
            // The author sees their own anonymous answer under their name only in these feeds
            if (AppContext.getInstance().getSessionId().equals(feed.uid)) {
                if ("HomeFeed".equals(feed.feedType) || "PersonalUserFeed".equals(feed.feedType)) {
                    nameView.setText(feed.nickname);
                    avatarView.setOnClickListener(listener);
                    nameView.setOnClickListener(listener);
                    avatarView.setEnabled(true);
                    nameView.setEnabled(true);
                    doView.setText(R.string.answered_question_anonymous);
                } else {
                    nameView.setText(R.string.anonymous_user);
                    avatarView.setEnabled(false);
                    nameView.setEnabled(false);
                    doView.setText(R.string.answered_question);
                }
            } else {
                nameView.setText(R.string.anonymous_user);
                avatarView.setEnabled(false);
                nameView.setEnabled(false);
                doView.setText(R.string.answered_question);
            }
        } else {
            nameView.setText(feed.nickname);
            avatarView.setOnClickListener(listener);
            nameView.setOnClickListener(listener);
            avatarView.setEnabled(true);
            nameView.setEnabled(true);
            doView.setText(R.string.answered_question);
        }

        headImage2.setOnClickListener(listener);
        feedName2View.setText(feed2.answerNickname);
        feedName2View.setOnClickListener(listener);
        // An empty headline is set to "" explicitly so that a recycled view drops the previous
        // item's text.
        if (TextUtils.isEmpty(feed2.answerHeadline)) {
            headlineView.setText("");
        } else {
            headlineView.setText(feed2.answerHeadline);
        }

        // The first match wins. For example, feedType "FavoriteFeed" hides the top bar and shows
        // the name row whatever extra holds. A personal feed with extra "answer" hides the top bar
        // as well as the avatar, name and name row.
        if ("PersonalUserFeed".equals(feed.feedType)) {
            if ("answer".equals(feed.extra)) {
                topLayout.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
            }

            avatarView.setVisibility(View.GONE);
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
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
        }

        feedNameView.setText(user.questionTitle);
        feedNameView.setOnClickListener(listener);

        String upVoteCount = feed2.upVoteCount;
        // A null count shows as 0. The count must otherwise be numeric, or parsing throws.
        TextUtil.setCountText(praiseView, Integer.parseInt(upVoteCount == null ? "0" : upVoteCount));
        // For the viewer's own answer the vote control shows the count with no icon and is
        // disabled. Otherwise the icon matches the voted flag, with the same two images the
        // callback switches between.
        if (!AppContext.getInstance().getSessionId().equals(feed2.answerUid)) {
            Drawable drawable;
            if (!feed2.voted) {
                drawable = context.getResources().getDrawable(R.mipmap.ic_action_voteup);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.achivement_vote);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseView.setCompoundDrawables(null, drawable, null, null);
            praiseView.setEnabled(true);
            praiseView.setOnClickListener(listener);
        } else {
            praiseView.setCompoundDrawables(null, null, null, null);
            praiseView.setEnabled(false);
        }

        // With no image the view is hidden and leaves no gap. The cornerOptions placeholder shows
        // while an image loads.
        if (TextUtils.isEmpty(feed2.answerImage)) {
            feedImage.setVisibility(View.GONE);
        } else {
            feedImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(feed2.answerImage, feedImage, cornerOptions, null);
        }

        contentView.setText(feed2.answerContentShort);

        // On the viewer's own answer this slot shows the favorite count on a plain white
        // background instead of the pressable favorite toggle. Its click is still attached, and
        // the listener ignores it.
        if (feed2.answerUid.equals(AppContext.getInstance().getSessionId())) {
            attentionView.setText(String.format(context.getResources().getString(R.string.collection_s),
                    feed2.favoriteCount));
            TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank);
            bottomLayout1.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            if (feed2.favorite) {
                attentionView.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank_done);
            } else {
                attentionView.setText(R.string.collection);
                TextUtil.setCompoundDrawable(attentionView, R.mipmap.icon_feed_thank);
            }
            bottomLayout1.setBackgroundResource(R.drawable.selector_bg_white_grey);
        }
        bottomLayout1.setOnClickListener(listener);

        // The comment count is filled into the comment_s format string.
        articleCountView.setText(String.format(context.getResources().getString(R.string.comment_s),
                feed2.commentCount));

        bottomLayout2.setOnClickListener(listener);

        bottomLayout3.setOnClickListener(listener);

        contentLayout.setOnClickListener(listener);
    }

    @Override
    public final void initViews() {
        // The shared header views are found first. Every id below must exist in
        // holder_dynamic_answered_question, or a lookup returns null.
        super.initViews();
        topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        feedNameView = (TextView) rootView.findViewById(R.id.tv_feed_name);
        praiseView = (TextView) rootView.findViewById(R.id.tv_praise);
        nameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_name);
        feedImage = (ImageView) rootView.findViewById(R.id.iv_feed_url);
        contentView = (TextView) rootView.findViewById(R.id.tv_feed_content);
        attentionView = (TextView) rootView.findViewById(R.id.tv_attention_question);
        articleCountView = (TextView) rootView.findViewById(R.id.tv_feed_articles_count);
        shareView = (TextView) rootView.findViewById(R.id.tv_feed_share);
        headImage2 = (ImageView) rootView.findViewById(R.id.iv_head2);
        feedName2View = (TextView) rootView.findViewById(R.id.tv_feed_name2);
        headlineView = (TextView) rootView.findViewById(R.id.tv_feed_headline);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_feed_content);
        bottomLayout1 = (RelativeLayout) rootView.findViewById(R.id.rl_bottom1);
        bottomLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_bottom2);
        bottomLayout3 = (RelativeLayout) rootView.findViewById(R.id.rl_bottom3);
    }
}
