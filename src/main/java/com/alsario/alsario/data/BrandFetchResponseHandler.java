/*
 * Volley success listener for brand requests that logs the raw reply, reads its numeric code and
 * hands the callback an onResult carrying tagType.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Parses brand replies: code 200 gives onResult with "data", and any other code gives onResult
 * with "message".
 */
public final class BrandFetchResponseHandler implements Response.Listener<String> {
	
    final TopicDataManager brandManager;
	final ResultCallback callback;
	final String tagType;
	
	public BrandFetchResponseHandler(TopicDataManager brandManager, ResultCallback callback, String tagType) {
		this.brandManager = brandManager;
		this.callback = callback;
		this.tagType = tagType;
	}
	
	@Override
	public void onResponse(String response) {
		// A null callback or an empty reply yields no callback at all, not even an error result.
		if (callback != null && !TextUtils.isEmpty(response)) {
			Logger.info(TopicDataManager.TAG, " tagType=" + tagType + " response="
					+ response);
			
			try {
				JSONObject jsonObject = JSON.parseObject(response);
				// The code is read as a string and then parsed, so a missing or non-numeric code
				// makes parseInt throw into the catch below.
				int code = Integer.parseInt(jsonObject.getString("code"));
				if (code == 200) {
	        		JSONObject objData = jsonObject.getJSONObject("data");
	        		callback.onResult(tagType, code, objData);
	        	}
				else {					
	        		String msg = jsonObject.getString("message");
	        		callback.onResult(tagType, code, msg);
	        	}
			} catch (Exception exp) {
				// Any exception inside the try is reported as code -601. A null exception message
				// becomes the text "null" through string concatenation.
				callback.onResult(tagType, -601, "" + exp.getMessage());
				Logger.warn(TopicDataManager.TAG, "Exception:-601 " + exp.getMessage());
			}
		}
	}

}
