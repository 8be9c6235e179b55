/*
 * Passes a failed RecommendUserRequest to ErrorHandler.handleError with the ExploreDataManager's
 * context, the tag and the callback; the VolleyError is not used.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class RecommendUserErrorListener
	implements Response.ErrorListener 
{
	final ExploreDataManager api;
	final String tag;
	final ResultCallback callback;
	
	public RecommendUserErrorListener (ExploreDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	public final void onErrorResponse(VolleyError e) {	
		// api is dereferenced here, so it must not be null.
		ErrorHandler.handleError(api.context, tag, callback);
	}
}
