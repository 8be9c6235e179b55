/*
 * Shows the signed-in user's profile page. loadData looks up every view and wires the shared
 * MyselfClickListener and the refresh, settings and Weibo listeners. It then calls loadUserInfo,
 * which sends the "info" and "thirdUser" requests; MyselfDataCallback writes their replies into
 * the package-private view fields. Last, the fragment registers on the EventBus so that an
 * EVT_UPDATE_USER_INFO event reloads the profile, and onDestroyView unregisters it. setCollectNum,
 * setAgreeNum and addTag are the helpers the callback uses to fill in counts and tags.
 */
package com.alsario.alsario.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.OauthDataManager;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.ui.view.TagsAutoExchangeLineViewGroup;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import de.greenrobot.event.EventBus;

public class MyselfFragment extends BaseFragment {
	View cardLayout;
	/**
	 * Null until the first successful "info" reply, when MyselfDataCallback sets it.
	 */
	UserProfile userInfo;
	PullToRefreshScrollView refreshScrollView;
	TextView nicknameView;
	TextView headlineView;
	TextView locationView;
	TextView focuserNumView;
	TextView focusNumView;
	TextView constellationView;
	TextView answerCountView;
	private TextView collectNumView;
	TextView topicNumView;
	TextView invitedNumView;
	TextView itemCollectNumView;
	private TextView agreeNumView;
	TextView questionNumView;
	TextView answerNumView;
	TagsAutoExchangeLineViewGroup tagsLayout;
	DisplayImageOptions avatarOptions;
	ImageView avatarView;
	TextView lastUpdateView;
	View weiboLayout;
	/**
	 * Weibo binding from the "thirdUser" reply; null until it arrives, which WeiboClickListener
	 * checks for.
	 */
	ThirdPartyBinding thirdUser;
	TextView verifiedView;
	private View rootView;
	protected ImageView headDoIcon;
	protected TextView headDoText;

	protected ImageView headBackView;

	/**
	 * Set only when the layout contains the rl_head_activity header; MyselfDataCallback checks it
	 * for null before writing the nickname as the title.
	 */
	protected TextView headTitleView;

	private View receiveInviteLayout;
	private View collectLayout;
	private View answerLayout;

	View.OnClickListener clickListener=new MyselfClickListener(this);
	
	/**
	 * One callback serves both requests and tells them apart by the action string passed to the
	 * data managers.
	 */
	ResultCallback dataCallback=new MyselfDataCallback(this);
	
	@Override
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sends two requests with the current session id. Both replies come back through dataCallback,
	 * tagged "info" and "thirdUser".
	 */
	public final void loadUserInfo() {

		UserDataManager.getInstance().getUserInfo("info",
				AppContext.getInstance().getSessionId(), null, dataCallback);

		OauthDataManager.getInstance().bindThirdUser("thirdUser", "WeiBo",
				AppContext.getInstance().getSessionId(), dataCallback);
		hideKeyboard();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main_myself, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call at the end of loadData, so no event reaches a fragment
		// whose views are gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}


	/**
	 * Called by EventBus on the main thread for every KeyValue posted. Only EVT_UPDATE_USER_INFO
	 * triggers a reload; EVT_GET_USER_INFO, which MyselfDataCallback posts, is ignored here.
	 */
	public void onEventMainThread(KeyValue keyValue) {
		if ("EVT_UPDATE_USER_INFO".equals(keyValue.key)) {
			loadUserInfo();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		hideKeyboard();
	}

	@Override
	protected final void loadData() {
		// Every lookup depends on onCreateView having stored rootView, and the wiring below uses
		// these fields and getView() directly, so loadData must run after onCreateView.
		if (rootView != null) {
			avatarView = (ImageView) rootView.findViewById(R.id.iv_my);// 头像
			collectNumView = (TextView) rootView.findViewById(R.id.tv_collect_num);// 收藏的知乎数
			agreeNumView = (TextView) rootView.findViewById(R.id.tv_agree_num);// 获得赞同
			nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);// 昵称
			headlineView = (TextView) rootView.findViewById(R.id.tv_headline);// 描述
			locationView = (TextView) rootView.findViewById(R.id.tv_localion);// 地址
			focuserNumView = (TextView) rootView.findViewById(R.id.focuser_num);// 关注者
			focusNumView = (TextView) rootView.findViewById(R.id.focus_num);// 关注中
			itemCollectNumView = (TextView) rootView
					.findViewById(R.id.item_collect_num);// 收藏
			invitedNumView = (TextView) rootView
					.findViewById(R.id.item_invited_tv);// 等待回复
			questionNumView = (TextView) rootView
					.findViewById(R.id.item_question_num);// 提问
			answerNumView = (TextView) rootView
					.findViewById(R.id.item_answer_num);// 回答
			topicNumView = (TextView) rootView.findViewById(R.id.topic_number);// 话题

			tagsLayout = (TagsAutoExchangeLineViewGroup) rootView
					.findViewById(R.id.tags_list_lay);
			constellationView = (TextView) rootView
					.findViewById(R.id.tv_constellation);
			lastUpdateView = (TextView) rootView
					.findViewById(R.id.tv_last_update);
			receiveInviteLayout = (View) rootView
					.findViewById(R.id.rl_receive_invite);
			refreshScrollView = (PullToRefreshScrollView) rootView
					.findViewById(R.id.scroll_root);
			collectLayout = (View) rootView.findViewById(R.id.rl_collect);
			cardLayout = (View) rootView.findViewById(R.id.ll_card);
			answerLayout=(View)rootView.findViewById(R.id.answer_lay);
			answerCountView = (TextView) rootView.findViewById(R.id.answer_num);
			verifiedView = (TextView) rootView.findViewById(R.id.tv_verified);
			weiboLayout = rootView.findViewById(R.id.my_weibo_lay);
		}

		// Built once here and reused by MyselfDataCallback for every avatar load.
		avatarOptions = ImageOptionsFactory.create(200,
				R.mipmap.bg_auth_logo);
		getView().findViewById(R.id.rl_my_edit).setOnClickListener(clickListener);
		getView().findViewById(R.id.tv_my_edit).setOnClickListener(clickListener);
		getView().findViewById(R.id.rl_new_dynamic).setOnClickListener(clickListener);
		getView().findViewById(R.id.rl_question).setOnClickListener(clickListener);
		getView().findViewById(R.id.rl_answer).setOnClickListener(clickListener);
		getView().findViewById(R.id.focus_topic_lay).setOnClickListener(clickListener);
		getView().findViewById(R.id.focus_lay).setOnClickListener(clickListener);
		getView().findViewById(R.id.focuser_lay).setOnClickListener(clickListener);
		
		refreshScrollView.setOnRefreshListener(new MyselfRefreshListener(this));
		receiveInviteLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		cardLayout.setOnClickListener(clickListener);
		answerLayout.setOnClickListener(clickListener);
		
		// Counts start at "0" so the views show a number before the reply arrives.
		setCollectNum("0");
		setAgreeNum("0");

		RelativeLayout layout = (RelativeLayout) getView().findViewById(
				R.id.rl_head_activity);

		// The header views are looked up only when the layout has the rl_head_activity container,
		// and the back arrow is hidden.
		if (layout != null) {
			headBackView = (ImageView) getView()
					.findViewById(R.id.iv_head_back);
			headBackView.setVisibility(View.GONE);

			headTitleView = (TextView) getView()
					.findViewById(R.id.tv_head_title);

			headDoIcon = (ImageView) getView().findViewById(R.id.iv_head_do);
			headDoText = (TextView) getView().findViewById(R.id.tv_head_do);

		}

		// The header's action slot shows the settings text instead of its icon, and tapping it
		// opens settings with the current userInfo.
		headDoIcon.setVisibility(View.GONE);
		headDoText.setVisibility(View.VISIBLE);
		headDoText.setOnClickListener(new SettingClickListener(this));
		headDoText.setText(getString(R.string.set));
		weiboLayout.setOnClickListener(new WeiboClickListener(this));
		loadUserInfo();
		// Registered only after the views and listeners exist, so a reload triggered by an event
		// finds them set up.
		EventBus.getDefault().register(this);
	}
	/**
	 * 设置收藏知乎数
	 */
	final void setCollectNum(String string) {

		// A null view or empty text leaves the current count unchanged, so the initial "0" stays
		// when the server sends nothing.
		if (collectNumView != null && !TextUtils.isEmpty(string)) {
			collectNumView.setText(string);
		}
	}

	/**
	 * 添加专长标签
	 */
	final void addTag(String filedName, int textId) {
		// Builds one grey pill for a tag, with 12dp text, 10dp by 5dp padding converted to pixels,
		// and a 12-pixel right margin. The caller's index becomes the view id.
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);

		textView.setId(textId);
		textView.setText(filedName);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		LinearLayout.LayoutParams paramsRadioGroup = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsRadioGroup.setMargins(0, 0, 12, 0);
		textView.setLayoutParams(paramsRadioGroup);
		textView.setPadding(ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(5.0F),
				ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(5.0F));

		// An empty name builds the view but never adds it, so nothing appears.
		if (!TextUtils.isEmpty(filedName)) {
			textView.setTextColor(MyselfFragment.this.getResources().getColor(
					R.color.color_grey_999999));
			textView.setBackgroundResource(R.drawable.grey_tag_bg);
			tagsLayout.addView(textView);
		}
	}

	/**
	 * 设置点赞总数
	 */
	final void setAgreeNum(String string) {
		// Unlike setCollectNum, this does not check the view for null, so it must be called after
		// loadData has found agreeNumView.
		if (!TextUtils.isEmpty(string))
			agreeNumView.setText(string);
	}

}
