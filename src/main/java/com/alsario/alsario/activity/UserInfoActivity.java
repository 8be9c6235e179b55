/*
 * Shows one user's profile page. onCreate reads a UserProfile and a uid from the extras that
 * launch puts in, finds the views and wires their listeners. It then draws whatever profile it
 * already has through bindUserInfo, and loadUserInfo asks the data managers for a fresh profile
 * and the Weibo binding. The static helpers take the activity as an argument and work on its
 * package-private fields (userInfo, weiboUser, commonFollows, scrollRoot), which are the state
 * shared with the listener and callback objects. Whether the page is the session user's own is
 * checked again and again by testing uid for empty or equal to the session id. That test turns on
 * edit mode and hides the chat icon and the common-follow row.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.OauthDataManager;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.Metadata;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.ui.view.TagsAutoExchangeLineViewGroup;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
	/**
	 * Both extras are always put in. onCreate reads them back with getSerializableExtra and lets a
	 * non-empty userInfo.uid override the uid passed here.
	 */
	public static void launch(Context context, UserProfile userInfo, String uid) {
		Intent i = new Intent(context, UserInfoActivity.class);
		i.putExtra("extra_userinfo", userInfo);
		i.putExtra("extra_uid", uid);
		context.startActivity(i);
	}

	private ImageView avatarView;
	private TextView nicknameText;
	private TextView headlineText;
	private TextView locationText;
	private TextView focuserNumText;
	private TextView focusNumText;
	private TextView agreeNumText;
	private TextView verifiedText;
	private TextView focusMeText;
	private TextView taWeiboText;
	private View answerLayout;

	private TextView lastUpdateText;
	private TextView questionNumText;
	private TextView answerNumText;
	private TextView collectCountText;
	private TextView invitedCountText;
	private TextView sexQuestionText;
	private TextView sexAnswerText;
	private TextView sexTopicText;
	private TextView collectNumText;
	private TextView topicNumText;
	private TextView constellationText;
	private TextView followText;
	private RelativeLayout followLayout;
	private View collectInviteLayout;
	private View collectLayout;
	private View receiveInviteLayout;
	private TextView answerCountText;

	private TagsAutoExchangeLineViewGroup tagsLayout;
	PullToRefreshScrollView scrollRoot;
	private ImageView followIconView;
	DisplayImageOptions imageOptions;
	String uid;
	/**
	 * Set only by showEditMode. While it is true, updateFollowButton leaves the follow button
	 * showing the edit look.
	 */
	boolean editMode = false;
	UserProfile userInfo;
	ThirdPartyBinding weiboUser;
	View weiboLayout;
	/**
	 * Read by showCommonFollows, which fills at most five avatar slots however long the list is.
	 */
	List<UserProfile> commonFollows = new ArrayList<>();
	/**
	 * Built during field initialization with this, so it exists before onCreate. The same listener
	 * instance handles every clickable row wired in onCreate.
	 */
	View.OnClickListener clickListener = new UserInfoViewClickListener(this);

	// Opens the bound Weibo profile in the browser.
	static void openWeiboPage(UserInfoActivity activity) {
		try {
			// Does nothing unless a binding with a non-empty thirdUid is present. Any exception
			// from building or starting the VIEW intent, such as ActivityNotFoundException when no
			// app can open the URL, is printed and swallowed, so the tap just has no effect.
			if (activity.weiboUser != null && !TextUtils.isEmpty(activity.weiboUser.thirdUid)) {
				String url = "http://weibo.cn/u/" + activity.weiboUser.thirdUid;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a grey pill-shaped TextView for one tag. The view is created even for an empty tag,
	 * but it is only added to tagsLayout when the text is non-empty. The right margin of 12 is
	 * given to setMargins in raw pixels, while the padding goes through ScreenUtil.dpToPx.
	 */
	private void addTag(String tag, int type) {
		TextView inviteTagView = new TextView(this);
		inviteTagView.setGravity(Gravity.CENTER);
		// The view id is the type argument. bindUserInfo passes either the list index or index +
		// 1, so ids fall in the range 0 to 3.
		inviteTagView.setId(type);
		inviteTagView.setText(tag);
		inviteTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		viewparams.setMargins(0, 0, 12, 0);
		inviteTagView.setLayoutParams(viewparams);
		inviteTagView.setPadding(ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(5.0F),
				ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(5.0F));
		if (!TextUtils.isEmpty(tag)) {
			inviteTagView.setTextColor(getResources().getColor(R.color.color_grey_999999));
			inviteTagView.setBackgroundResource(R.drawable.grey_tag_bg);
			tagsLayout.addView(inviteTagView);
		}
	}

	private void loadWeiboUser(String uid) {
		if (!TextUtils.isEmpty(uid)) {
			// The request tag is "thirdUser" and the platform is "WeiBo". The result comes back
			// through the same requestCallback that serves the profile request.
			OauthDataManager.getInstance().bindThirdUser("thirdUser", "WeiBo", uid, requestCallback);
		}
	}

	/**
	 * Only the true branch touches views, turning the follow button into the grey edit button. The
	 * false branch just clears the flag and leaves the button to updateFollowButton. onCreate
	 * calls this before bindUserInfo because updateFollowButton reads editMode.
	 */
	private void showEditMode(boolean isEdit) {
		if (isEdit) {
			editMode = true;
			followLayout.setVisibility(View.VISIBLE);
			followIconView.setVisibility(View.VISIBLE);
			followIconView.setImageResource(R.mipmap.action_edit_black);
			followText.setText("修改");
			followText.setTextColor(getResources().getColor(R.color.color_grey_999999));
			followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);

		} else {
			editMode = false;
		}

	}

	/**
	 * Does nothing when userInfo is null. Most text fields are overwritten only when the new value
	 * is non-empty, so an empty value keeps whatever the view showed before. Headline, location
	 * and constellation are hidden instead when their values are empty.
	 */
	final void bindUserInfo() {
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.nickname)) {
				setTitleText(userInfo.nickname);
			}
			if (!TextUtils.isEmpty(userInfo.nickname)) {
				nicknameText.setText(userInfo.nickname);
			}
			if (!TextUtils.isEmpty(userInfo.avatar)) {
				ImageLoader.getInstance().displayImage(userInfo.avatar, avatarView, imageOptions, null);
			}
			if (!TextUtils.isEmpty(userInfo.headlineText)) {
				headlineText.setText(userInfo.headlineText);
				headlineText.setVisibility(View.VISIBLE);
			} else {
				headlineText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(userInfo.city)) {
				locationText.setVisibility(View.VISIBLE);
				locationText.setText(userInfo.city);
			} else {
				locationText.setVisibility(View.GONE);
			}

			// A gender other than "male" or "female" leaves these labels as the layout set them.
			if (!TextUtils.isEmpty(userInfo.gender)) {
				if (userInfo.gender.equals("male")) {
					sexQuestionText.setText(getResources().getString(R.string.he_userinfo__question));
					sexAnswerText.setText(getResources().getString(R.string.he_user_info_answer));
					sexTopicText.setText(getResources().getString(R.string.he_topic_userinfo));
					focusMeText.setText(getResources().getString(R.string.focus_me_he_str));
					taWeiboText.setText(getResources().getString(R.string.he_weibo_str));
				} else if (userInfo.gender.equals("female")) {
					sexQuestionText.setText(getResources().getString(R.string.her_userinfo__question));
					sexAnswerText.setText(getResources().getString(R.string.her_user_info_answer));
					sexTopicText.setText(getResources().getString(R.string.her_topic_userinfo));
					focusMeText.setText(getResources().getString(R.string.focus_me_she_str));
					taWeiboText.setText(getResources().getString(R.string.she_weibo_str));
				}
			}
			// Runs after the gender block on purpose, so on the user's own page the question,
			// answer and topic labels become first-person. The focus-me and Weibo labels keep
			// their gendered text.
			if (TextUtils.isEmpty(uid) || uid.equals(AppContext.getInstance().getSessionId())) {
				sexQuestionText.setText(getResources().getString(R.string.my_question));
				sexAnswerText.setText(getResources().getString(R.string.my_answer));
				sexTopicText.setText(getResources().getString(R.string.itopic_userinfo));
			}
			if (!TextUtils.isEmpty(userInfo.fansCount)) {
				focuserNumText.setText(userInfo.fansCount);
			}
			if (!TextUtils.isEmpty(userInfo.followedUserCount)) {
				focusNumText.setText(userInfo.followedUserCount);
			}
			if (!TextUtils.isEmpty(userInfo.receivedVoteCount)) {
				String agreeNum = userInfo.receivedVoteCount;
				if (!TextUtils.isEmpty(agreeNum)) {
					agreeNumText.setText(agreeNum);
				}
			}
			if (!TextUtils.isEmpty(userInfo.questionCount)) {
				questionNumText.setText(userInfo.questionCount);
			}
			if (!TextUtils.isEmpty(userInfo.answerCount)) {
				answerNumText.setText(userInfo.answerCount);
				// The answer count is written into two views, the stats row and the answer layout.
				answerCountText.setText(userInfo.answerCount);
			}
			if (!TextUtils.isEmpty(userInfo.receivedFavoriteCount)) {
				String collectNum = userInfo.receivedFavoriteCount;
				if (collectNumText != null && !TextUtils.isEmpty(collectNum)) {

					collectNumText.setText(collectNum);
				}
			}
			if (!TextUtils.isEmpty(userInfo.followedTopicCount)) {
				topicNumText.setText(userInfo.followedTopicCount);
			}
			if (!TextUtils.isEmpty(userInfo.constellation)) {
				constellationText.setVisibility(View.VISIBLE);
				constellationText.setText(userInfo.constellation);
			} else {
				constellationText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(userInfo.lastFeedDesc)) {
				lastUpdateText.setText(userInfo.lastFeedDesc);
			}
			if (!TextUtils.isEmpty(userInfo.favoriteCount)) {
				collectCountText.setText(userInfo.favoriteCount);
			}
			// invitedNum starts at 0, so the view shows "0" when the field is empty; a value of
			// "7" is parsed and shown as "7". A non-numeric value makes Integer.parseInt throw
			// NumberFormatException, and nothing here catches it.
			int invitedNum = 0;
			if (!TextUtils.isEmpty(userInfo.invitedAnswerCount)) {
				int inAnswerInt = Integer.parseInt(userInfo.invitedAnswerCount);
				invitedNum += inAnswerInt;
			}
			invitedCountText.setText(Integer.toString(invitedNum));

			// When the user is not verified, verifiedText is left alone here. The tags block below
			// may still set it.
			if (userInfo.verified) {
				if (!TextUtils.isEmpty(userInfo.verifiedName)) {
					verifiedText.setText(userInfo.verifiedName);
					verifiedText.setVisibility(View.VISIBLE);
				} else {
					verifiedText.setVisibility(View.GONE);
				}
			}
			List<Metadata> listTags = userInfo.tags;
			// Each tag is added only if its position is below 3. An empty or null entry in the
			// first three positions is skipped and not replaced by a later one. For tags [null,
			// "a", "b", "c"] only "a" and "b" are added. With a verified name their ids are 1 and
			// 2; without one they are 2 and 3.
			if (listTags != null && listTags.size() > 0) {
				String verifiedInfo = userInfo.verifiedName;
				tagsLayout.setVisibility(View.VISIBLE);
				if (tagsLayout != null) {
					// Clears the old tag views first, so binding again after a refresh does not
					// duplicate tags.
					tagsLayout.removeAllViews();
					if (!TextUtils.isEmpty(verifiedInfo)) {
						verifiedText.setText(verifiedInfo);
						verifiedText.setVisibility(View.VISIBLE);
					} else {
						verifiedText.setVisibility(View.GONE);
					}
					int index = 0;
					if (listTags != null) {
						for (; index < listTags.size(); index++) {
							if (listTags.get(index) != null && !TextUtils.isEmpty(listTags.get(index).value)) {
								if (index < 3) {
									if (!TextUtils.isEmpty(verifiedInfo)) {
										addTag(listTags.get(index).value, index);
									} else {
										addTag(listTags.get(index).value, index + 1);
									}
								}
							}
						}
					}
				}
			} else {
				tagsLayout.setVisibility(View.GONE);
			}
			// Done last, so the button matches the relationType of the profile just bound.
			updateFollowButton();
		}
	}

	/**
	 * Skipped entirely in edit mode. "Follow" and "Friend" both show the grey followed state;
	 * "Friend" adds the friends icon, or hides the icon on the user's own page. Any other value,
	 * null included, shows the yellow follow button. Using the constant's equals keeps a null
	 * relationType safe, but userInfo itself must be non-null.
	 */
	final void updateFollowButton() {
		if (!editMode) {
			if ("Follow".equals(userInfo.relationType)) {
				followIconView.setImageResource(R.mipmap.follow_status_following);
				followText.setText(R.string.followed);
				followText.setTextColor(getResources()
						.getColor(R.color.color_btn_text));
				followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
			} else if ("Friend".equals(userInfo.relationType)) {
				if (TextUtils.isEmpty(uid) || uid.equals(AppContext.getInstance().getSessionId())) {
					followIconView.setVisibility(View.GONE);
				} else {
					followIconView.setImageResource(R.mipmap.ic_follow_status_friends);
					followIconView.setVisibility(View.VISIBLE);
				}
				followText.setText(R.string.followed);
				followText.setTextColor(getResources().getColor(R.color.color_btn_text));
				followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);

			} else {
				followIconView.setVisibility(View.VISIBLE);
				followIconView.setImageResource(R.mipmap.yellow_follow);
				followText.setText(R.string.follow);
				followText.setTextColor(getResources().getColor(R.color.color_btn_745f0b));
				followLayout.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
			}
			followLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends the pull-to-refresh animation if the scroll view was found.
	 */
	static void finishRefresh(UserInfoActivity activity) {
		if (activity.scrollRoot != null) {
			activity.scrollRoot.onRefreshComplete();
		}
	}

	/**
	 * Needs activity.userInfo to be non-null, since it reads its uid. It sends the session id, the
	 * profile's uid and the fixed value 1 under the tag "getCommonFollows" to the shared
	 * requestCallback.
	 */
	static void loadCommonFollows(UserInfoActivity activity) {
		UserDataManager.getInstance().getCommonFollows("getCommonFollows",
				AppContext.getInstance().getSessionId(), activity.userInfo.uid, 1,
				activity.requestCallback);
	}

	// Shows up to five avatars of the users both accounts follow.
	static void showCommonFollows(UserInfoActivity activity) {
		// Slot n is shown only when the list has more than n - 1 entries. The first check also
		// shows or hides the whole container. With 3 entries, imageView1 to imageView3 are visible
		// and imageView4 and imageView5 are gone.
		if (activity.commonFollows.size() > 0) {
			ImageLoader.getInstance().displayImage(activity.commonFollows.get(0).avatar,
					(ImageView) activity.findViewById(R.id.imageView1), activity.imageOptions, null);
			activity.findViewById(R.id.rl_common_follow).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.rl_common_follow).setVisibility(View.GONE);
		}
		if (activity.commonFollows.size() >= 2) {
			ImageLoader.getInstance().displayImage(activity.commonFollows.get(1).avatar,
					(ImageView) activity.findViewById(R.id.imageView2), activity.imageOptions, null);
			activity.findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.imageView2).setVisibility(View.GONE);
		}
		if (activity.commonFollows.size() >= 3) {
			ImageLoader.getInstance().displayImage(activity.commonFollows.get(2).avatar,
					(ImageView) activity.findViewById(R.id.imageView3), activity.imageOptions, null);
			activity.findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.imageView3).setVisibility(View.GONE);
		}
		if (activity.commonFollows.size() >= 4) {
			ImageLoader.getInstance().displayImage(activity.commonFollows.get(3).avatar,
					(ImageView) activity.findViewById(R.id.imageView4), activity.imageOptions, null);
			activity.findViewById(R.id.imageView4).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.imageView4).setVisibility(View.GONE);
		}
		if (activity.commonFollows.size() >= 5) {
			ImageLoader.getInstance().displayImage(activity.commonFollows.get(4).avatar,
					(ImageView) activity.findViewById(R.id.imageView5), activity.imageOptions, null);
			activity.findViewById(R.id.imageView5).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.imageView5).setVisibility(View.GONE);
		}
		// On the user's own page the container is hidden whatever the list holds, overriding the
		// visibility set above.
		if (TextUtils.isEmpty(activity.uid) || activity.uid.equals(AppContext.getInstance().getSessionId())) {
			activity.findViewById(R.id.rl_common_follow).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_info);

		// Either extra may be missing. The cast returns null in that case, and later code checks
		// both values before use.
		userInfo = (UserProfile) getIntent().getSerializableExtra("extra_userinfo");

		uid = (String) getIntent().getSerializableExtra("extra_uid");

		// A uid inside the passed profile takes precedence over the uid extra.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
			uid = userInfo.uid;
		}
		avatarView = (ImageView) findViewById(R.id.iv_my);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		headlineText = (TextView) findViewById(R.id.tv_headline);
		locationText = (TextView) findViewById(R.id.tv_localion);
		focuserNumText = (TextView) findViewById(R.id.focuser_num);
		focusNumText = (TextView) findViewById(R.id.focus_num);
		agreeNumText = (TextView) findViewById(R.id.tv_agree_num);
		verifiedText = (TextView) findViewById(R.id.tv_verified);

		focusMeText = (TextView) findViewById(R.id.tv_focus_me_ta);

		taWeiboText = (TextView) findViewById(R.id.tv_ta_weibo);
		lastUpdateText = (TextView) findViewById(R.id.tv_last_update);
		questionNumText = (TextView) findViewById(R.id.item_question_num);
		answerNumText = (TextView) findViewById(R.id.item_answer_num);
		collectCountText = (TextView) findViewById(R.id.item_collect_num);
		invitedCountText = (TextView) findViewById(R.id.item_invited_tv);
		sexQuestionText = (TextView) findViewById(R.id.tv_sex_question);
		sexAnswerText = (TextView) findViewById(R.id.tv_sex_answer);
		sexTopicText = (TextView) findViewById(R.id.tv_sex_topic);
		collectNumText = (TextView) findViewById(R.id.tv_collect_num);

		topicNumText = (TextView) findViewById(R.id.topic_number);
		constellationText = (TextView) findViewById(R.id.tv_constellation);
		followText = (TextView) findViewById(R.id.tv_my_focus);
		followLayout = (RelativeLayout) findViewById(R.id.rl_my_focus);
		tagsLayout = (TagsAutoExchangeLineViewGroup) findViewById(R.id.tags_list_lay);
		scrollRoot = (PullToRefreshScrollView) findViewById(R.id.scroll_root);
		followIconView = (ImageView) findViewById(R.id.iv_my_focus);
		collectInviteLayout = findViewById(R.id.ll_collect_invite);
		collectLayout = findViewById(R.id.rl_collect);
		receiveInviteLayout = findViewById(R.id.rl_receive_invite);
		answerLayout = findViewById(R.id.answer_lay);
		answerCountText = (TextView) findViewById(R.id.answer_num);
		weiboLayout = findViewById(R.id.my_weibo_lay);
		// The Weibo row gets its own listener object instead of the shared clickListener.
		weiboLayout.setOnClickListener(new UserInfoClickListener(this));

		initHeader();

		// Must be set before bindUserInfo, which hands imageOptions to ImageLoader for the avatar.
		imageOptions = ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo);
		findViewById(R.id.rl_new_dynamic).setOnClickListener(clickListener);
		findViewById(R.id.rl_question).setOnClickListener(clickListener);
		findViewById(R.id.rl_answer).setOnClickListener(clickListener);
		findViewById(R.id.focus_topic_lay).setOnClickListener(clickListener);
		findViewById(R.id.focus_lay).setOnClickListener(clickListener);
		findViewById(R.id.focuser_lay).setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		receiveInviteLayout.setOnClickListener(clickListener);
		answerLayout.setOnClickListener(clickListener);
		followLayout.setOnClickListener(clickListener);
		scrollRoot.setOnRefreshListener(new UserInfoRefreshListener(this));
		// Own page: no chat icon and no common-follow row, the collect and invite section is
		// shown, and the follow button becomes the edit button. For another user the opposite
		// applies, and the common-follow row and its five avatars get click handling.
		if (TextUtils.isEmpty(uid) || uid.equals(AppContext.getInstance().getSessionId())) {
			rightIcon.setVisibility(View.GONE);
			findViewById(R.id.rl_common_follow).setVisibility(View.GONE);
			collectInviteLayout.setVisibility(View.VISIBLE);
			showEditMode(true);
		} else {
			showEditMode(false);
			collectInviteLayout.setVisibility(View.GONE);
			findViewById(R.id.rl_common_follow).setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
			setRightIcon(R.mipmap.action_follow_message);
			setRightIconClickListener(new UserChatClickListener(this));
			findViewById(R.id.rl_common_follow).setOnClickListener(clickListener);
			findViewById(R.id.imageView1).setOnClickListener(clickListener);
			findViewById(R.id.imageView2).setOnClickListener(clickListener);
			findViewById(R.id.imageView3).setOnClickListener(clickListener);
			findViewById(R.id.imageView4).setOnClickListener(clickListener);
			findViewById(R.id.imageView5).setOnClickListener(clickListener);
		}

		// Draws the profile that came with the intent right away. loadUserInfo then asks for fresh
		// data, which reaches the views later through requestCallback.
		bindUserInfo();

		loadUserInfo();
	}

	/**
	 * Prefers uid. Because onCreate copies a non-empty userInfo.uid into uid, the fallback branch
	 * only runs when both are empty. In that case loadWeiboUser skips its request. Both requests
	 * report to requestCallback, tagged "info" and "thirdUser".
	 */
	public final void loadUserInfo() {
		if (!TextUtils.isEmpty(uid)) {
			UserDataManager.getInstance().getUserInfo("info",
					AppContext.getInstance().getSessionId(), uid,
					requestCallback);
			loadWeiboUser(uid);
		} else {
			if (userInfo != null) {
				UserDataManager.getInstance().getUserInfo("info",
						AppContext.getInstance().getSessionId(), userInfo.uid,
						requestCallback);
				loadWeiboUser(userInfo.uid);
			}
		}
	}

	/**
	 * As an instance field initializer it is set when the activity is constructed, before onCreate
	 * runs. It is therefore ready when loadUserInfo first uses it. The profile, Weibo and
	 * common-follow requests all share this single callback.
	 */
	ResultCallback requestCallback = new UserInfoResultCallback(this);

}
