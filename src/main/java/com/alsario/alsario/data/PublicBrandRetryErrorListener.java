/*
 * Public Volley error listener that routes every failed request to ErrorHandler, using the topic
 * manager's context plus the stored tagType and callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class PublicBrandRetryErrorListener implements Response.ErrorListener {
	
    final TopicDataManager brandManager;
	final String tagType;
	final ResultCallback callback;
	
	public PublicBrandRetryErrorListener(TopicDataManager brandManager, String tagType, ResultCallback callback) {
		this.brandManager = brandManager;
		this.tagType = tagType;
		this.callback = callback;
	}
	
	/**
	 * The error details carried in the VolleyError are discarded before the handoff.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHandler.handleError(brandManager.context,tagType, callback);
	}

}
