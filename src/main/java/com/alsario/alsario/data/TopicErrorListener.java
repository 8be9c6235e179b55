/*
 * Error listener for the explore topic request. It discards the VolleyError and passes the
 * ExploreDataManager's context, the tag and the callback to ErrorHandler.handleError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class TopicErrorListener 
implements Response.ErrorListener {
	final ExploreDataManager api;
	final String tag;
	final ResultCallback callback;
	
	public TopicErrorListener (ExploreDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	@Override
	public final void onErrorResponse(VolleyError arg0) {
		
			ErrorHandler.handleError(api.context, tag, callback);		
	}
}
