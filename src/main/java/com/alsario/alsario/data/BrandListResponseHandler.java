/*
 * Volley success listener that logs the raw reply and reads its numeric code. It gives the
 * callback an onResult tagged with tagType, and for any code other than 200 it passes the string
 * under "message".
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Public brand list handler; code 200 passes the "data" object to onResult.
 */
public final class BrandListResponseHandler implements Response.Listener<String> {
	
    final TopicDataManager brandManager;
	final ResultCallback callback;
	final String tagType;
	
	public BrandListResponseHandler(TopicDataManager brandManager, ResultCallback callback, String tagType) {
		this.brandManager = brandManager;
		this.callback = callback;
		this.tagType = tagType;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Nothing is reported when the callback is null or the reply is empty. The catch below
			// can only run after this check has passed, so its callback is never null.
			if (callback != null && !TextUtils.isEmpty(response)) {
				Logger.info(TopicDataManager.TAG, " tagType=" + tagType
						+ " response=" + response);

	        	JSONObject jsonObject = JSON.parseObject(response);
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
			// Exceptions from parsing, such as a missing code field, surface as code -601 with the
			// exception's message text.
			callback.onResult(tagType, -601, "" + exp.getMessage());
			Logger.warn(TopicDataManager.TAG, "Exception:-601 " + exp.getMessage());
		}
	}

}
