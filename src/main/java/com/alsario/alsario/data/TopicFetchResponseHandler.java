/*
 * Package-private success listener, used by TopicDataManager.getBrands, that logs each reply,
 * parses it as JSON and delivers the outcome through onResult tagged with tagType.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Turns a JSON reply into onResult with the "data" object when code is 200, and otherwise into
 * onResult with the server message.
 */
final class TopicFetchResponseHandler implements Response.Listener<String> {
	
    final TopicDataManager topicManager;
	final ResultCallback callback;
	final String tagType;
	
	TopicFetchResponseHandler(TopicDataManager topicManager, ResultCallback callback, String tagType) {
		this.topicManager = topicManager;
		this.callback = callback;
		this.tagType = tagType;
	}

	@Override
	public void onResponse(String response) {
		try {
			// With a null callback or an empty reply, nothing is logged or reported.
			if (callback != null && !TextUtils.isEmpty(response)) {
				Logger.info(TopicDataManager.TAG, " tagType=" + tagType
						+ " response=" + response);

	        	JSONObject jsonObject = JSON.parseObject(response);
	        	// Because the code is parsed from its string form, a missing code throws
	        	// NumberFormatException and reaches the catch.
	        	int code = Integer.parseInt(jsonObject.getString("code"));
	        	if (code == 200) {
	        		JSONObject objData = jsonObject.getJSONObject("data");
	        		callback.onResult(tagType, code, objData);
	        	}
	        	else {
	        		String msg = jsonObject.getString("message");
	        		callback.onResult(tagType, code, msg);
	        	}
			}
		} catch (Exception exp) {
			// Any exception inside the try, including one thrown by the callback's own onResult,
			// is reported here as code -601 with the message text.
			callback.onResult(tagType, -601, "" + exp.getMessage());
			Logger.warn(TopicDataManager.TAG, "Exception:-601 " + exp.getMessage());
		}
	}

}
