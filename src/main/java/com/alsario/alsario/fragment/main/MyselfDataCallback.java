/*
 * Applies the profile screen's two network replies to MyselfFragment. An "info" reply stores the
 * UserProfile, caches the nickname, avatar and url token, and posts EVT_GET_USER_INFO on the
 * EventBus. It then copies each non-empty field into the fragment's views. A "thirdUser" reply
 * parses the Weibo binding and shows the binding row only when the server allows it and a nickname
 * exists. Both requests are sent by loadUserInfo, so loadData must already have looked up the
 * views before the replies come back. Codes other than 200 go to ErrorHandler.
 */
package com.alsario.alsario.fragment.main;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Metadata;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

import java.util.List;

final class MyselfDataCallback implements ResultCallback {
	final MyselfFragment fragment;
	MyselfDataCallback(MyselfFragment myselfFragment) {
		this.fragment = myselfFragment;
	}
	@Override
	public final void onResult(String action, int retcode, Object object) {

		if (action == "info") {
			// The refresh spinner stops for every info reply, including failures, before the view
			// check.
			if (fragment.refreshScrollView != null)
				fragment.refreshScrollView.onRefreshComplete();
			if (retcode == 200) {
				// A reply that arrives after the view is gone is dropped.
				if (fragment.getView() == null) {
					return;
				}
				// Stored on the fragment so the click listeners and SettingClickListener can pass
				// it on.
				fragment.userInfo = (UserProfile) object;
				// Only a profile with a nickname is cached and broadcast, so EVT_GET_USER_INFO
				// listeners never receive one without a nickname.
				if (fragment.userInfo != null	&& !TextUtils.isEmpty(fragment.userInfo.nickname)) {
					CacheManager.getInstance(fragment.getView().getContext()).setCache04(fragment.userInfo.nickname);
					CacheManager.getInstance(fragment.getView().getContext()).setCache10(fragment.userInfo.avatar);
					CacheManager.getInstance(fragment.getView().getContext()).setCache11(fragment.userInfo.urlToken);

					EventBus.getDefault().post(new KeyValue("EVT_GET_USER_INFO", fragment.userInfo));
				}

				if (fragment.userInfo != null) {

					// Most fields below overwrite a view only when the server sent a value, so an
					// empty field leaves the previous text or the layout default in place.
					// Headline, city and constellation instead toggle their view's visibility.
					if (!TextUtils.isEmpty(fragment.userInfo.nickname)) {
						fragment.nicknameView.setText(fragment.userInfo.nickname);
						String titleString = fragment.userInfo.nickname;
						if (fragment.headTitleView != null) {
							fragment.headTitleView.setText(titleString);
						}
					}
					if (!TextUtils.isEmpty(fragment.userInfo.avatar)) {
						ImageLoader.getInstance().displayImage(fragment.userInfo.avatar, fragment.avatarView,
										fragment.avatarOptions, null);
					}

					if (!TextUtils.isEmpty(fragment.userInfo.headlineText)) {
						fragment.headlineView.setText(fragment.userInfo.headlineText);
						fragment.headlineView.setVisibility(View.VISIBLE);
					} else {
						fragment.headlineView.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(fragment.userInfo.city)) {
						fragment.locationView.setText(fragment.userInfo.city);
						fragment.locationView
								.setVisibility(View.VISIBLE);
					} else {
						fragment.locationView.setVisibility(View.GONE);
					}
					
					if(!TextUtils.isEmpty(fragment.userInfo.fansCount)){
						fragment.focuserNumView.setText(fragment.userInfo.fansCount);
					}
					
					if(!TextUtils.isEmpty(fragment.userInfo.followedUserCount)){
						fragment.focusNumView.setText(fragment.userInfo.followedUserCount);
					}
					
					//収蔵
					if(!TextUtils.isEmpty(fragment.userInfo.favoriteCount)){
						fragment.itemCollectNumView.setText(fragment.userInfo.favoriteCount);
					}
					
					// The waiting-for-reply count defaults to 0 and is always written, unlike the
					// other counts: "7" shows 7, and an empty value shows 0. A non-numeric string
					// makes parseInt throw NumberFormatException out of this callback.
					int invitedNum=0;
					
					if(!TextUtils.isEmpty(fragment.userInfo.invitedAnswerCount)){
						invitedNum+=Integer.parseInt(fragment.userInfo.invitedAnswerCount);
					}
					
					fragment.invitedNumView.setText(Integer.toString(invitedNum));
					
					//赞同
					if(!TextUtils.isEmpty(fragment.userInfo.receivedVoteCount))
					{
						fragment.setAgreeNum(fragment.userInfo.receivedVoteCount);
					}
					//提问
					if(!TextUtils.isEmpty(fragment.userInfo.questionCount)){
						fragment.questionNumView.setText(fragment.userInfo.questionCount);
					}
					
					//回答
					if(!TextUtils.isEmpty(fragment.userInfo.answerCount)){
						fragment.answerNumView.setText(fragment.userInfo.answerCount);
						fragment.answerCountView.setText(fragment.userInfo.answerCount);
					}
					
					//话题数
					if(!TextUtils.isEmpty(fragment.userInfo.followedTopicCount)){
						fragment.topicNumView.setText(fragment.userInfo.followedTopicCount);
					}
					
					//赞数
					if(!TextUtils.isEmpty(fragment.userInfo.receivedFavoriteCount)){
						fragment.setCollectNum(fragment.userInfo.receivedFavoriteCount);
					}
					
					// The verified label is touched here only when verified is true. The tag
					// branch below may set it again from verifiedName, whatever the flag says.
					if(fragment.userInfo.verified){
						if(!TextUtils.isEmpty(fragment.userInfo.verifiedName)){
							fragment.verifiedView.setText(fragment.userInfo.verifiedName);
							fragment.verifiedView.setVisibility(View.VISIBLE);
						}else{
							fragment.verifiedView.setVisibility(View.GONE);
						}
					}
					List<Metadata> tags = fragment.userInfo.tags;
					if (tags != null && tags.size() > 0) {
						fragment.tagsLayout.setVisibility(View.VISIBLE);
						String verifiedName = fragment.userInfo.verifiedName;
						if (fragment.tagsLayout != null) {
							
							// Old tag views are removed first, because each refresh adds the tags
							// again.
							fragment.tagsLayout.removeAllViews();
							if (!TextUtils.isEmpty(verifiedName)) {
								fragment.verifiedView.setText(verifiedName);
								fragment.verifiedView
										.setVisibility(View.VISIBLE);
							} else {
								fragment.verifiedView
										.setVisibility(View.GONE);
							}

							// At most the first three tags are added. Their view ids start at 0
							// when a verified name is shown and at 1 otherwise, so tags at indices
							// 0 to 2 get ids 1 to 3 when there is no verified name. A null or
							// empty tag is skipped but still uses up one of the three indices.
							for (int i = 0; tags != null && i < tags.size(); i++) {
								if (tags.get(i) != null
										&& !TextUtils.isEmpty(tags.get(i).value)) {
									if (i < 3) {
										if (!TextUtils.isEmpty(verifiedName)) {
											fragment.addTag(tags.get(i).value, i);
										} else {
											fragment.addTag(tags.get(i).value, i + 1);
										}
									}

								}
							}
						}
					} else {
						fragment.tagsLayout.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(fragment.userInfo.constellation)) {
						fragment.constellationView.setText(fragment.userInfo.constellation);
						fragment.constellationView.setVisibility(View.VISIBLE);
					} else {
						fragment.constellationView.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(fragment.userInfo.lastFeedDesc)) {

						fragment.lastUpdateView.setText(fragment.userInfo.lastFeedDesc);

					}
					// The card shows only when tags, headline, birthday and city are all empty.
					// Tapping it opens profile editing through MyselfClickListener.
					if ((fragment.userInfo.tags != null && fragment.userInfo.tags.size() != 0)
							|| (!TextUtils.isEmpty(fragment.userInfo.headlineText))
							|| (!TextUtils.isEmpty(fragment.userInfo.birthday))
							|| (!TextUtils.isEmpty(fragment.userInfo.city))) {
						fragment.cardLayout.setVisibility(View.GONE);
					} else {
						fragment.cardLayout.setVisibility(View.VISIBLE);
					}
				}
			} else if (ErrorHandler.handleError(fragment.getActivity(),
							retcode, object)) {

			}
		} else if ("thirdUser".equals(action)) {
			if (retcode == 200) {
				if (object != null) {
					// The parsed binding is kept on the fragment so WeiboClickListener can read
					// its openId.
					JSONObject result = (JSONObject) object;
					ThirdPartyBinding thirdUser = new ThirdPartyBinding();
					thirdUser.parseJson(result);
					fragment.thirdUser = thirdUser;

					// Needs both the server's showBindAccount flag and a non-empty third-party
					// nickname; a null reply also hides the row.
					if (thirdUser.showBindAccount
							&& !TextUtils.isEmpty(thirdUser.thirdNickname)) {
						fragment.weiboLayout.setVisibility(View.VISIBLE);
					} else {
						fragment.weiboLayout.setVisibility(View.GONE);
					}
				} else {
					fragment.weiboLayout.setVisibility(View.GONE);
				}
			} else if (ErrorHandler.handleError(fragment.getActivity(),
							retcode, object)) {
			}
		}
	}
}
