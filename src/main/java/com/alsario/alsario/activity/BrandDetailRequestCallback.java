/*
 * Applies brand-detail replies to the activity according to the action. Info parses the reply into
 * brandInfo, creating it first if it is absent, and redraws the brand. Follow and unFollow set
 * relationType and refresh the follow button. Failures go to ErrorHandler, and its return value
 * has no effect.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Topic;
import com.alsario.alsario.util.ErrorHandler;

final class BrandDetailRequestCallback implements ResultCallback {
	final BrandDetailActivity activity;

	BrandDetailRequestCallback(BrandDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String action, int status, Object data) {
		if (action == "info") {
			if (status == 200) {
				if (data != null) {
					JSONObject json = (JSONObject) data;
					if (activity.brandInfo == null) {
						activity.brandInfo = new Topic();
					}
					activity.brandInfo.parseJson(json);
					BrandDetailActivity.showBrandInfo(activity);
				}
			} else if (ErrorHandler.handleError(activity, status, data)) {

			}
		} else if (action == "unFollow") {
			if (status == 200) {
				// A follow reply that arrives before info has loaded finds no brandInfo, so the
				// result is dropped.
				if (activity.brandInfo != null) {
					activity.brandInfo.relationType = "UnFollow";
					activity.updateFollowButton();
				}
			} else if (ErrorHandler.handleError(activity, status, data)) {

			}
		} else if (action == "follow") {
			if (status == 200) {
				if (activity.brandInfo != null) {
					activity.brandInfo.relationType = "Follow";
					activity.updateFollowButton();
				}
			} else if (ErrorHandler.handleError(activity, status, data)) {

			}
		}
	}
}
