/*
 * Binds a feed card that shows a question together with the first entry of the feed's answer list.
 * initViews looks up the card's views once. On every call, bindData fills them from a UserFeed and
 * creates a new PraiseAnsweredCallback and AnsweredQuestionClickListener over the same
 * AnswerSummary, so the listener and callback share its vote and favorite state. When the session
 * id matches the answer's author, the vote button is shown without an icon and disabled, and the
 * favorite row shows a count and is disabled. Header views such as avatar, name and time come from
 * BaseFeedHolder.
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
import com.alsario.alsario.model.AnswerSummary;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.view.TextUtil;

public final class PraiseAnsweredQuestionHolder extends BaseFeedHolder {

    protected RelativeLayout topLayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout bottom1Layout;
    protected RelativeLayout bottom2Layout;
    protected RelativeLayout bottom3Layout;
    protected TextView nameText;
    /**
     * Vote button. Its top drawable shows the voted state and its text shows the count;
     * PraiseAnsweredCallback updates both.
     */
    protected TextView praiseText;
    protected TextView contentText;
    /**
     * Favorite label inside bottom1Layout, rewritten by PraiseAnsweredCallback after a favorite or
     * unfavorite succeeds.
     */
    protected TextView attentionText;
    protected TextView articlesCountText;
    protected TextView shareText;
    protected ImageView feedImage;
    protected RelativeLayout nameLayout;
    protected ImageView headImage2;
    protected TextView name2Text;
    protected TextView headlineText;

    @Override
    public int getLayoutId() {
        return R.layout.holder_dynamic_praise_answered_question;
    }

    @Override
    public void bindData(final Object data) {
        super.bindData(data);
        final UserFeed feed = (UserFeed) data;
        final QuestionBrief question = feed.question;
        // The feed must carry at least one answer; get(0) on an empty list throws.
        final AnswerSummary answer =feed.answers.get(0);

        // Built anew on each bind, so clicks and results refer to the item now shown, not to the
        // one this reused holder showed before.
        final PraiseAnsweredCallback callback = new PraiseAnsweredCallback(this, answer);

        final AnsweredQuestionClickListener listener = new AnsweredQuestionClickListener(this, answer, feed, question, callback);
        // 动态时间
        this.timeView.setText(question.time);
        // 头像
        ImageLoader.getInstance().displayImage(feed.avatar, this.avatarView, this.avatarOptions, null);
        this.avatarView.setOnClickListener(listener);
        // 是否名人

        if (feed.verified){
            this.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            this.verifiedIcon.setVisibility(View.GONE);
        }
        // 问答人姓名
        this.nameView.setText(feed.nickname);
        this.nameView.setOnClickListener(listener);

        // 判断是否是个人动态
        if ("PersonalUserFeed".equals(feed.feedType)){
            if ("answer".equals(feed.extra)){
                this.timeView.setVisibility(View.GONE);
            } else {
                this.timeView.setVisibility(View.VISIBLE);
            }
            this.avatarView.setVisibility(View.GONE);
            this.nameView.setVisibility(View.GONE);
            this.nameLayout.setVisibility(View.VISIBLE);
        } else {
            this.nameLayout.setVisibility(View.VISIBLE);
            this.avatarView.setVisibility(View.VISIBLE);
            this.nameView.setVisibility(View.VISIBLE);
            if ("all".equals(feed.extra)){
                this.timeView.setVisibility(View.GONE);
            } else {
                this.timeView.setVisibility(View.VISIBLE);
            }
            this.topLayout.setVisibility(View.VISIBLE);
        }
        // 问题名
        this.nameText.setText(question.questionTitle);
        this.nameText.setOnClickListener(listener);

        // 赞同按钮
        TextUtil.setCountText(this.praiseText, Integer.parseInt(answer.upVoteCount == null ? "0" : answer.upVoteCount));
        // The author can't vote on their own answer: the button loses its icon and is disabled.
        // For anyone else, the icon reflects answer.voted using the same two drawables
        // PraiseAnsweredCallback switches between.
        if (!AppContext.getInstance().getSessionId().equals(answer.answerUid)) {
            Drawable drawable;
            if (!answer.voted) {
                drawable = this.context.getResources().getDrawable(R.mipmap.ic_action_voteup);
            } else {
                drawable = this.context.getResources().getDrawable(R.mipmap.achivement_vote);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.praiseText.setCompoundDrawables(null, drawable, null, null);
            praiseText.setEnabled(true);
            praiseText.setOnClickListener(listener);
        } else {
            this.praiseText.setCompoundDrawables(null, null, null, null);
            praiseText.setEnabled(false);
        }
        // 图片
        if (TextUtils.isEmpty(answer.answerImage)){
            this.feedImage.setVisibility(View.GONE);
        } else {
            this.feedImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(answer.answerImage, this.feedImage, this.cornerOptions, null);
        }
        // 内容
        this.contentText.setText(answer.answerContentShort);
        // 是否是用户本人
        if (answer.answerUid.equals(AppContext.getInstance().getSessionId())) {
            this.attentionText.setText(String.format(this.context.getResources().getString(R.string.collection_s), answer.favoriteCount));
            TextUtil.setCompoundDrawable(this.attentionText, R.mipmap.icon_feed_thank);
            this.bottom1Layout.setEnabled(false);
        } else {
            bottom1Layout.setEnabled(true);
            // 是否收藏
            if (answer.favorite) {
                this.attentionText.setText(R.string.collectioned);
                TextUtil.setCompoundDrawable(this.attentionText, R.mipmap.icon_feed_thank_done);
            } else {
                this.attentionText.setText(R.string.collection);
                TextUtil.setCompoundDrawable(this.attentionText, R.mipmap.icon_feed_thank);
            }
            this.bottom1Layout.setOnClickListener(listener);
        }
        // 评论数
        this.articlesCountText.setText(String.format(this.context.getResources().getString(R.string.comment_s), answer.commentCount));
        // Comment, share and content-area clicks reach the listener for every viewer; only vote
        // and favorite depend on authorship.
        this.bottom2Layout.setOnClickListener(listener);
        this.bottom3Layout.setOnClickListener(listener);
        this.contentLayout.setOnClickListener(listener);
        // An anonymous feed shows a generic name and an empty headline, and disables the
        // answerer's avatar and name so they can't open a profile.
        if (feed.anonymous){
            this.name2Text.setText(R.string.anonymous_user);
            this.headlineText.setText("");
            this.headImage2.setEnabled(false);
            this.name2Text.setEnabled(false);
        } else {
            this.headImage2.setOnClickListener(listener);
            this.name2Text.setText(answer.answerNickname);
            this.name2Text.setOnClickListener(listener);
            if (TextUtils.isEmpty(answer.answerHeadline)){
                this.headlineText.setText("");
            } else {
                this.headlineText.setText(answer.answerHeadline);
            }
            this.headImage2.setEnabled(true);
            this.name2Text.setEnabled(true);
        }
    }


    @Override
    public void initViews() {
        // super.initViews() runs first because the lookups below read rootView.
        super.initViews();
        this.topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        this.nameText = (TextView) rootView.findViewById(R.id.tv_feed_name);
        this.praiseText = (TextView) rootView.findViewById(R.id.tv_praise);
        this.nameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_name);

        this.feedImage = (ImageView) rootView.findViewById(R.id.iv_feed_url);

        this.contentText = (TextView) rootView.findViewById(R.id.tv_feed_content);
        this.attentionText = (TextView) rootView.findViewById(R.id.tv_attention_question);
        this.articlesCountText = (TextView) rootView.findViewById(R.id.tv_feed_articles_count);
        this.shareText = (TextView) rootView.findViewById(R.id.tv_feed_share);

        // 回答者头像与头衔
        this.headImage2 = (ImageView) rootView.findViewById(R.id.iv_head2);
        this.name2Text = (TextView) rootView.findViewById(R.id.tv_feed_name2);
        this.headlineText = (TextView) rootView.findViewById(R.id.tv_feed_headline);

        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_feed_content);
        this.bottom1Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom1);
        this.bottom2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom2);
        this.bottom3Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom3);
    }

}
