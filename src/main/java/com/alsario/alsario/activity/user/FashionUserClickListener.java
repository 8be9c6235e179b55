/*
 * Dispatches by view id among three views on FashionUserDetailActivity. Share builds an Entry from
 * the loaded profile, if there is one, plus the web view's current URL. Follow and avatar need
 * userProfile, which FashionUserDetailCallback sets when the user reply arrives, and they do
 * nothing until then. Follow replies go back through activity.callback.
 */
package com.alsario.alsario.activity.user;

import android.text.TextUtils;
import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.view.DialogUtil;

/**
 * Share, follow and avatar clicks on FashionUserDetailActivity; follow and avatar wait for the
 * detail reply (userProfile).
 */
final class FashionUserClickListener implements View.OnClickListener {

	final FashionUserDetailActivity activity;

	FashionUserClickListener(FashionUserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_do:
			Entry entry = new Entry();
			// Without a profile the label and key stay unset, but the page URL below is still
			// filled in.
			if (activity.userProfile != null) {
				entry.label = activity.userProfile.nickname;
				entry.key = activity.userProfile.headlineText;
			}
			entry.hint = activity.webView.getUrl();
			DialogUtil.showShareMenu(activity, entry, 30, false);
			break;
		case R.id.ll_my_focus:
			if (activity.userProfile == null) {
				return;
			}
			// The follow request carries the session uid and the shown user's uid. The reply
			// arrives on activity.callback tagged follow or unFollow, and the button is updated
			// from the relationType the server returns.
			String uid = AppContext.getInstance().getSessionId();
			// Both "Follow" and "Friend" count as following, so either sends unFollow.
			if ("Follow".equals(activity.userProfile.relationType) || "Friend".equals(activity.userProfile.relationType)) {
				UserDataManager.getInstance().unFollow("unFollow", uid, activity.userProfile.uid, activity.callback);
			} else {
				UserDataManager.getInstance().follow("follow", uid, activity.userProfile.uid, activity.callback);
			}
			break;
		case R.id.iv_my:
			// An empty uid also blocks the launch, not just a missing profile.
			if (activity.userProfile != null && !TextUtils.isEmpty(activity.userProfile.uid)) {
				UserInfoActivity.launch(activity, activity.userProfile, activity.userProfile.uid);
			}
			break;
		default:
			break;
		}
	}
}
