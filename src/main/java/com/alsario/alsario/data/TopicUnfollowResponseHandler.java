/*
 * Success listener for unfollow replies that logs the reply and maps its code to onResult. Code
 * 200 gives a null payload, and any other code gives the "message" string.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class TopicUnfollowResponseHandler implements Response.Listener<String> {
	
    final TopicDataManager topicManager;
	final ResultCallback callback;
	final String tagType;
	
	TopicUnfollowResponseHandler(TopicDataManager topicManager, ResultCallback callback, String tagType) {
		this.topicManager = topicManager;
		this.callback = callback;
		this.tagType = tagType;		
	}

	@Override
	public void onResponse(String response) {
		// With a null callback or an empty reply, the method returns without logging or reporting.
		if (callback != null && !TextUtils.isEmpty(response)) {
			Logger.info(TopicDataManager.TAG, " tagType=" + tagType + " response="
					+ response);
			
			try {
				JSONObject jsonObject = JSON.parseObject(response);
				int code = Integer.parseInt(jsonObject.getString("code"));
				if (code == 200) {
					callback.onResult(tagType, code, null);
				} else {
					String msg = jsonObject.getString("message");
					callback.onResult(tagType, code, msg);
				}
			} catch (Exception exp) {
				// Malformed JSON or a missing code field lands here as code -601. A null exception
				// message becomes the string "null".
				callback.onResult(tagType, -601, "" + exp.getMessage());
				Logger.warn(TopicDataManager.TAG, "Exception:-601 " + exp.getMessage());
			}
		}

	}

}
