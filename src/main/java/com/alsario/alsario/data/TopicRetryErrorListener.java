/*
 * Public error listener, used by TopicDataManager.getTopicInfo with the tag "info", that forwards
 * every Volley failure to ErrorHandler with the manager's context and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class TopicRetryErrorListener implements Response.ErrorListener {
	
    final TopicDataManager topicManager;
	final String tagType;
	final ResultCallback callback;
	
	public TopicRetryErrorListener(TopicDataManager topicManager,String tagType, ResultCallback callback) {
		this.topicManager = topicManager;
		this.tagType = tagType;
		this.callback = callback;
	}
	
	/**
	 * Only the context, tag and callback are forwarded, and the error itself is ignored.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorHandler.handleError(topicManager.context,tagType, callback);
	}

}
