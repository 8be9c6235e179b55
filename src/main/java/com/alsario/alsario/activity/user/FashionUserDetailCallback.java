/*
 * Fills FashionUserDetailActivity's header from the user reply and keeps the follow button in step
 * with later follow replies. A 200 user reply builds a new UserProfile and stores it on the
 * activity, which enables FashionUserClickListener's follow and avatar actions. It then loads the
 * avatar and background images, sets the texts and badge, and loads the user's url into the web
 * view. A follow or unFollow reply takes relationType from the server's answer instead of flipping
 * it locally.
 */
package com.alsario.alsario.activity.user;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Routes the fashion user detail ("user") and follow replies to FashionUserDetailActivity.
 */
final class FashionUserDetailCallback implements ResultCallback {

	final FashionUserDetailActivity activity;

	FashionUserDetailCallback(FashionUserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String tag, int code, Object data) {
		if ("user".equals(tag)) {
			if (code == 200 && data != null) {
				JSONObject json = (JSONObject) data;
				UserProfile profile = new UserProfile();
				profile.fillFromJson(json);
				// The profile is stored before the views are filled, so a click arriving in
				// between already finds it.
				activity.userProfile = profile;
				// Empty fields leave the layout's defaults in place. This callback only ever makes
				// headlineView visible and never hides it.
				if (!TextUtils.isEmpty(profile.avatar)) {
					ImageLoader.getInstance().displayImage(profile.avatar, activity.myIcon, activity.avatarOptions);
				}
				String background = json.getString("background");
				if (!TextUtils.isEmpty(background)) {
					ImageLoader.getInstance().displayImage(background, activity.bgImage, activity.defaultOptions);
				}
				if (!TextUtils.isEmpty(profile.nickname)) {
					activity.nicknameView.setText(profile.nickname);
				}
				if (!TextUtils.isEmpty(profile.headlineText)) {
					activity.headlineView.setVisibility(View.VISIBLE);
					activity.headlineView.setText(profile.headlineText);
				}
				// Unlike the headline, the verified badge is set in both directions.
				activity.verifiedIcon.setVisibility(profile.verified ? View.VISIBLE : View.GONE);
				activity.updateFollowButton();
				// The page below the header is the user's own web page.
				String url = json.getString("url");
				if (!TextUtils.isEmpty(url)) {
					activity.webView.loadUrl(url);
				}
			} else {
				ErrorHandler.handleError(activity, code, data);
			}
		} else if ("follow".equals(tag) || "unFollow".equals(tag)) {
			if (code == 200) {
				// A 200 reply without data, or with an empty relationType, leaves both the stored
				// state and the button unchanged.
				if (data != null) {
					String relation = ((JSONObject) data).getString("relationType");
					if (!TextUtils.isEmpty(relation)) {
						// Relies on userProfile having been set by an earlier user reply; follow
						// clicks are only sent once it exists.
						activity.userProfile.relationType = relation;
						activity.updateFollowButton();
					}
				}
			} else {
				ErrorHandler.handleError(activity, code, data);
			}
		}
	}
}
