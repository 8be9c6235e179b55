/*
 * Package-private error listener for unfollow requests. On any Volley failure it calls
 * ErrorHandler with the topic manager's context, tagType and callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class TopicUnfollowErrorListener implements Response.ErrorListener {
	
    final TopicDataManager topicManager;
	final String tagType;
	final ResultCallback callback;
	
	TopicUnfollowErrorListener(TopicDataManager topicManager, String tagType, ResultCallback callback) {
		this.topicManager = topicManager;
		this.tagType = tagType;
		this.callback = callback;
	}
	
	/**
	 * The VolleyError's cause and status are not passed along.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHandler.handleError(topicManager.context,tagType, callback);
	}

}
