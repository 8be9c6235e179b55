/*
 * Success listener for follow requests that logs the reply, reads its code and reports the outcome
 * through onResult tagged with tagType.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * For follow replies, success carries no data: onResult always gets null as its payload.
 */
final class TopicFollowResponseHandler implements Response.Listener<String> {
	
    final TopicDataManager topicManager;
	final ResultCallback callback;
	final String tagType;
	
	TopicFollowResponseHandler(TopicDataManager topicManager, ResultCallback callback, String tagType) {
		this.topicManager = topicManager;
		this.callback = callback;
		this.tagType = tagType;
	}

	@Override
	public void onResponse(String response) {
		// A null callback or an empty reply produces no result and no log line.
		if (callback != null && !TextUtils.isEmpty(response)) {
			Logger.info(TopicDataManager.TAG, " tagType=" + tagType + " response="
					+ response);
			
			try {
				JSONObject jsonObject = JSON.parseObject(response);
				int code = Integer.parseInt(jsonObject.getString("code"));
				if (code == 200) {
					// Code 200 carries no payload, while any other code passes the "message"
					// string instead.
					callback.onResult(tagType, code, null);
				} else {
					String msg = jsonObject.getString("message");
					callback.onResult(tagType, code, msg);
				}
			} catch (Exception exp) {
				// A missing or unparsable code, or malformed JSON, becomes code -601 with the
				// exception's message.
				callback.onResult(tagType, -601, "" + exp.getMessage());
				Logger.warn(TopicDataManager.TAG, "Exception:-601 " + exp.getMessage());
			}
		}
	}

}
