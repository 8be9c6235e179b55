/*
 * Binds a card for a published question: a header with the poster, the question title, a follow
 * toggle, the answer count and a share row. On each call, bindData builds one
 * PublishedQuestionCallback and PublishedQuestionClickListener over the feed's question. The
 * listener sends follow requests and the callback rewrites attentionText when they succeed. The
 * header's visibility depends on feedType and extra. The poster's name and click targets depend on
 * anonymity and on whether the poster is the signed-in user. initViews must run before bindData,
 * which reads the fields it sets.
 */
package com.alsario.alsario.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.model.QuestionBrief;
import com.alsario.alsario.view.TextUtil;

public final class PublishedQuestionHolder extends BaseFeedHolder {

    protected RelativeLayout topLayout;
    protected TextView nameText;
    /**
     * Follow label in bottom1Layout. It is written here from question.followed and later by
     * PublishedQuestionCallback.
     */
    protected TextView attentionText;
    protected TextView articlesCountText;
    protected TextView shareText;

    protected RelativeLayout bottom1Layout;
    protected RelativeLayout bottom2Layout;
    protected RelativeLayout bottom3Layout;

    @Override
    public int getLayoutId() {
        return R.layout.holder_dynamic_published_question;
    }

    @Override
    public void bindData(final Object data) {
        super.bindData(data);
        final UserFeed feed = (UserFeed) data;
        final QuestionBrief question = feed.question;

        final PublishedQuestionCallback callback = new PublishedQuestionCallback(this, question);
        final PublishedQuestionClickListener listener = new PublishedQuestionClickListener(this, feed, question, callback);
        this.timeView.setText(question.time);

        // 判断是否是个人动态
        if ("PersonalUserFeed".equals(feed.feedType)){
            if ("question".equals(feed.extra)){
                this.topLayout.setVisibility(View.GONE);
            } else {
                this.avatarView.setVisibility(View.GONE);
                this.nameView.setVisibility(View.GONE);
                this.timeView.setVisibility(View.VISIBLE);
                this.topLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 动态类型
            if ("question".equals(feed.extra)){
                this.topLayout.setVisibility(View.GONE);
            } else if ("HotFollowUserFeed".equals(feed.feedType) && "collection".equals(feed.extra)){
                this.topLayout.setVisibility(View.GONE);
            } else {
                // 时间字
                if ("all".equals(feed.extra)){
                    this.timeView.setVisibility(View.GONE);
                } else {
                    this.timeView.setVisibility(View.VISIBLE);
                }
                this.topLayout.setVisibility(View.VISIBLE);
                // 头像
                ImageLoader.getInstance().displayImage(feed.avatar, this.avatarView, this.avatarOptions, null);
                // 是否名人

                if (feed.verified){
                    this.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    this.verifiedIcon.setVisibility(View.GONE);
                }
                // 问答人姓名
                this.avatarView.setVisibility(View.VISIBLE);
                this.nameView.setVisibility(View.VISIBLE);

            }
        }
        // 是否匿名
        if (feed.anonymous) {
            if (AppContext.getInstance().getSessionId().equals(feed.uid)){
                if (!("HomeFeed".equals(feed.feedType) || "PersonalUserFeed".equals(feed.feedType))) {
                    this.nameView.setText(R.string.anonymous_user);
                    // Disabling stops clicks reaching any listener this reused holder attached in
                    // an earlier bind.
                    this.avatarView.setEnabled(false);
                    this.nameView.setEnabled(false);
                    this.doView.setText(R.string.publish_a_question);
                } else {
                    this.nameView.setText(feed.nickname);
                    this.avatarView.setOnClickListener(listener);
                    this.nameView.setOnClickListener(listener);
                    this.avatarView.setEnabled(true);
                    this.nameView.setEnabled(true);
                    this.doView.setText(R.string.publish_a_question_anonymous);
                }
            } else {
                this.nameView.setText(R.string.anonymous_user);
                this.avatarView.setEnabled(false);
                this.nameView.setEnabled(false);
                this.doView.setText(R.string.publish_a_question);
            }
        } else {
            // 问人姓名
            this.nameView.setText(feed.nickname);
            this.avatarView.setOnClickListener(listener);
            this.nameView.setOnClickListener(listener);
            this.avatarView.setEnabled(true);
            this.nameView.setEnabled(true);

            this.doView.setText(R.string.publish_a_question);
        }
        // 问题名
        this.nameText.setText(question.questionTitle);
        this.nameText.setOnClickListener(listener);
        // 被关注状态
        if (question.followed){
            this.attentionText.setText(R.string.followed);
            this.attentionText.setCompoundDrawables(null, null, null, null);
        } else {
            this.attentionText.setText(R.string.follow);
            TextUtil.setCompoundDrawable(this.attentionText, R.mipmap.ic_feed_add);
        }
        // 对被关注状态添加响应函数
        this.bottom1Layout.setOnClickListener(listener);
        // 回复数
        this.articlesCountText.setText(String.format(this.context.getResources().getString(R.string.answer_s), question.answerCount));
        this.bottom2Layout.setOnClickListener(listener);
        this.bottom3Layout.setOnClickListener(listener);
    }

    @Override
    public void initViews() {
        // super.initViews() runs first because the lookups below read rootView.
        super.initViews();
        this.topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        this.nameText = (TextView) rootView.findViewById(R.id.tv_feed_name);
        this.attentionText = (TextView) rootView.findViewById(R.id.tv_attention_question);
        this.articlesCountText = (TextView) rootView.findViewById(R.id.tv_feed_articles_count);
        this.shareText = (TextView) rootView.findViewById(R.id.tv_feed_share);
        this.bottom1Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom1);
        this.bottom2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom2);
        this.bottom3Layout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom3);
    }
}
