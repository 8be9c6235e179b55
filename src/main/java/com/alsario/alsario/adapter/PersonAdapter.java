/*
 * Binds User objects to person rows. Each row shows name, headline, a verified badge, an avatar,
 * answer and follow counts, up to three answers and a follow button. Every bind attaches new
 * listeners: avatar and name open the profile, question titles open the answer, and the follow
 * button goes through PersonFollowClickListener. That listener sends a request with this adapter's
 * shared FollowCallback. When the result comes back, FollowResultHandler updates items and calls
 * updateFollowButton on the row's holder, which is stored as the row view's tag.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.entity.User;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public final class PersonAdapter extends ListBaseAdapter {

    /**
     * The context is kept as hostContext for resources and for the click listeners, which launch
     * screens with it.
     */
    public PersonAdapter(Context context, List<User> source) {
        super(context, source);
        hostContext = context;
        imageOptions = ImageOptionsFactory
                .createOptions(200, R.mipmap.bg_auth_logo);
    }

    /**
     * A single handler serves every row. The position and holder passed with each request tell it
     * which row the result belongs to.
     */
    FollowCallback listener = new FollowResultHandler(this);

    /**
     * Built once in the constructor and shared by every avatar load.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Read by the click listeners and the result handler to launch screens and look up colors.
     */
    Context hostContext;

    /**
     * Maps relationType to one of three button styles. "Follow" shows the followed text in grey
     * with the following icon. "Friend" shows the same text with the friends icon. Any other
     * value, including null, shows the yellow follow button. It is called on each bind and again
     * when a follow result arrives.
     */
    final void updateFollowButton(String relationType, PersonHolder holder) {
        if ("Follow".equals(relationType)) {
            holder.followText.setText(R.string.followed);
            holder.followText.setTextColor(hostContext.getResources().getColor(R.color.color_grey_999999));
            holder.followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
            holder.followIcon.setBackgroundResource(R.mipmap.follow_status_following);
        } else if ("Friend".equals(relationType)) {
            holder.followText.setText(R.string.followed);
            holder.followText.setTextColor(hostContext.getResources().getColor(R.color.color_grey_999999));
            holder.followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
            holder.followIcon.setBackgroundResource(R.mipmap.ic_follow_status_friends);
        } else {
            holder.followText.setText(R.string.follow);
            holder.followText.setText(R.string.follow);
            holder.followText.setTextColor(context.getResources().getColor(R.color.color_btn_745f0b));
            holder.followLayout.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
            holder.followIcon.setBackgroundResource(R.mipmap.yellow_follow_small);
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        PersonHolder holder = null;
        // A TextView convertView is treated like null: a fresh row is inflated, its views are
        // looked up once into a new holder, and the holder is stored as the tag.
        if (convertView == null || convertView instanceof TextView) {
            holder = new PersonHolder();
            convertView = inflater.inflate(R.layout.list_item_geek, parent,
                    false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_person_name);
            holder.headlineText = (TextView) convertView.findViewById(R.id.tv_person_headline);
            holder.followText = (TextView) convertView.findViewById(R.id.tv_follow);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_person);

            holder.answerCountText = (TextView) convertView.findViewById(R.id.tv_answer_count);
            holder.followCountText = (TextView) convertView.findViewById(R.id.tv_follow_count);
            holder.agreeNum1Text = (TextView) convertView.findViewById(R.id.tv_agree_num1);
            holder.questionTitle1Text = (TextView) convertView.findViewById(R.id.tv_question_title1);
            holder.agreeNum2Text = (TextView) convertView.findViewById(R.id.tv_agree_num2);
            holder.questionTitle2Text = (TextView) convertView.findViewById(R.id.tv_question_title2);
            holder.agreeNum3Text = (TextView) convertView.findViewById(R.id.tv_agree_num3);
            holder.questionTitle3Text = (TextView) convertView.findViewById(R.id.tv_question_title3);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_verified);
            holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.rl_follow_man);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.iv_follow_man);
            convertView.setTag(holder);
        }
        // If items is null or position is out of range, the view is returned without new data
        // bound.
        if (items != null && position >= 0 && position < getCount()) {
            holder = (PersonHolder) convertView.getTag();

            final User u = (User) getItem(position);
            // A null user hides the whole row.
            if (u == null) {
                convertView.setVisibility(View.GONE);
            } else {
                // The button is restyled on every bind so a recycled row never shows the previous
                // user's follow state.
                updateFollowButton(u.relationType, holder);
                // 点击头像或名字跳转到UserInfoActivity
                holder.avatar.setOnClickListener(new ProfileAvatarClickListener(this, u));
                holder.nameText.setOnClickListener(new ProfileNameClickListener(this,u));

                // The listener carries the position and holder so the result handler can update
                // the list entry and this row's button.
                holder.followLayout.setOnClickListener(new PersonFollowClickListener(this,u,position,holder));

                // set data
                if (!TextUtils.isEmpty(u.name)) {
                    holder.nameText.setText(u.name);
                } else {
                    holder.nameText.setText("");
                }
                if (!TextUtils.isEmpty(u.headline)) {
                    holder.headlineText.setText(u.headline);
                } else {
                    holder.headlineText.setText("");
                }
                if (u.verified) {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.verifiedIcon.setVisibility(View.GONE);
                }
                // An empty avatar still goes through the loader, with null as the URI, so the
                // loader decides what the recycled image shows instead of the previous bitmap
                // staying.
                if (!TextUtils.isEmpty(u.avatar)) {
                    ImageLoader.getInstance().displayImage(u.avatar, holder.avatar, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(null, holder.avatar, imageOptions);
                }
                String answerCount = u.answerCount;
                if (!TextUtils.isEmpty(answerCount)) {
                    // Formats the count into its string resource, then colors the first
                    // answerCount.length() characters. For example, "12" colors characters 0 and
                    // 1.
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            hostContext.getString(R.string.answer_count_str,
                                    answerCount));

                    style.setSpan(
                            new ForegroundColorSpan(hostContext.getResources()
                                    .getColor(R.color.color_dynamic_person_do)),
                            0,
                            answerCount.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.answerCountText.setText(style);
                } else {
                    holder.answerCountText.setText("");
                }

                // Same approach as the answer count: the first followCount.length() characters of
                // the formatted text are colored, and an empty count clears the text.
                String followCount = u.followCount;
                if (!TextUtils.isEmpty(followCount)) {
                    SpannableStringBuilder style1 = new SpannableStringBuilder(
                            hostContext.getString(R.string.follow_count_str,
                                    followCount));
                    style1.setSpan(
                            new ForegroundColorSpan(hostContext.getResources()
                                    .getColor(R.color.color_dynamic_person_do)),
                            0,
                            followCount.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.followCountText.setText(style1);
                } else {
                    holder.followCountText.setText("");
                }

                ArrayList<Answer> answers = u.answers;
                // All six answer views are hidden first, so a recycled row never keeps answers
                // from a previous user. Only answers that are present and non-empty make their
                // views visible again.
                holder.agreeNum1Text.setVisibility(View.GONE);
                holder.questionTitle1Text.setVisibility(View.GONE);
                holder.agreeNum2Text.setVisibility(View.GONE);
                holder.questionTitle2Text.setVisibility(View.GONE);
                holder.agreeNum3Text.setVisibility(View.GONE);
                holder.questionTitle3Text.setVisibility(View.GONE);
                if (answers != null && answers.size() > 0) {
                    // At most three answers are shown, and i picks which pair of views gets the
                    // answer.
                    for (int i = 0; i < answers.size() && i < 3; i++) {
                        Answer answer = answers.get(i);
                        // A null answer, or fewer than three answers, leaves that pair's views
                        // hidden.
                        if (answer != null) {
                            switch (i) {
                                case 0:
                                    if (answer != null) {
                                        if (!TextUtils.isEmpty(answer.upVoteCount)) {
                                            holder.agreeNum1Text.setVisibility(View.VISIBLE);
                                            holder.agreeNum1Text.setText(answer.upVoteCount);
                                        } else {
                                            holder.agreeNum1Text.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(answer.questionTitle)) {
                                            holder.questionTitle1Text.setVisibility(View.VISIBLE);
                                            holder.questionTitle1Text.setText(answer.questionTitle);
                                            // Each shown title gets a listener holding its own
                                            // answer, which opens that answer on tap.
                                            holder.questionTitle1Text.setOnClickListener(new FirstAnswerClickListener(this, answer));
                                        } else {
                                            holder.questionTitle1Text.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 1:
                                    if (answer != null) {
                                        if (!TextUtils.isEmpty(answer.upVoteCount)) {
                                            holder.agreeNum2Text.setVisibility(View.VISIBLE);
                                            holder.agreeNum2Text.setText(answer.upVoteCount);
                                        } else {
                                            holder.agreeNum2Text.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(answer.questionTitle)) {
                                            holder.questionTitle2Text.setVisibility(View.VISIBLE);
                                            holder.questionTitle2Text.setText(answer.questionTitle);
                                            holder.questionTitle2Text.setOnClickListener(new SecondAnswerClickListener(this, answer));
                                        } else {
                                            holder.questionTitle2Text.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (answer != null) {
                                        if (!TextUtils.isEmpty(answer.upVoteCount)) {
                                            holder.agreeNum3Text.setVisibility(View.VISIBLE);
                                            holder.agreeNum3Text.setText(answer.upVoteCount);
                                        } else {
                                            holder.agreeNum3Text.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(answer.questionTitle)) {
                                            holder.questionTitle3Text.setVisibility(View.VISIBLE);
                                            holder.questionTitle3Text.setText(answer.questionTitle);
                                            holder.questionTitle3Text.setOnClickListener(new ThirdAnswerClickListener(this, answer));
                                        } else {
                                            holder.questionTitle3Text.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Views of one row, looked up once and stored as the row's tag. The same holder is handed to
     * follow requests so the result can restyle the button.
     */
    public static final class PersonHolder {

        TextView nameText;

        TextView headlineText;

        TextView followText;

        ImageView avatar;

        TextView answerCountText;

        TextView followCountText;

        TextView agreeNum1Text;

        TextView questionTitle1Text;

        TextView agreeNum2Text;

        TextView questionTitle2Text;

        TextView agreeNum3Text;

        TextView questionTitle3Text;

        ImageView verifiedIcon;

        RelativeLayout followLayout;

        ImageView followIcon;

    }

    /**
     * Called with the action name, the status (200 is treated as success), the result object, and
     * the row position and holder that were passed when the request was made.
     */
    public interface FollowCallback {

        public void onFollowResult(String action, int status, Object result, int position, PersonHolder holder);
    }
}
