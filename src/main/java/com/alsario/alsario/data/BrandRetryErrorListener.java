/*
 * Package-private Volley error listener, used by TopicDataManager.getBrands, that hands each
 * failure to ErrorHandler with the topic manager's context, the tag and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class BrandRetryErrorListener implements Response.ErrorListener {
	
    final TopicDataManager brandManager;
	final String tagType;
	final ResultCallback callback;
	
	BrandRetryErrorListener(TopicDataManager brandManager, String tagType, ResultCallback callback) {
		this.brandManager = brandManager;
		this.tagType = tagType;
		this.callback = callback;
	}
	
	/**
	 * The VolleyError's details are neither inspected nor forwarded.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHandler.handleError(brandManager.context,tagType, callback);
	}

}
