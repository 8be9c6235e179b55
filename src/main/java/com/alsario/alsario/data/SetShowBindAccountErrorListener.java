/*
 * Volley error listener for the request that sets whether a bound account is shown. The
 * VolleyError is never read; only the manager's context, the tag and the callback are passed on.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Same error routing as IsThirdBindErrorListener: ErrorHandler with the context, tag and callback.
 */
public final class SetShowBindAccountErrorListener   implements Response.ErrorListener{
	final OauthDataManager api;
	final String tag;
	final ResultCallback callback;
	
	public SetShowBindAccountErrorListener(OauthDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	public final void onErrorResponse(VolleyError arg0) {
		ErrorHandler.handleError(api.context, tag, callback);
	}

}
