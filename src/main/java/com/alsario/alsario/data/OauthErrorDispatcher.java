package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Same error routing as OauthErrorListener: ErrorHandler with the context, tag and callback.
 */
public final class OauthErrorDispatcher   implements Response.ErrorListener{
	final OauthDataManager api;
	final String tag;
	final ResultCallback callback;
	
	public OauthErrorDispatcher(OauthDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	public final void onErrorResponse(VolleyError arg0) {
		// The VolleyError argument is unused.
		ErrorHandler.handleError(api.context, tag, callback);
	}

}
