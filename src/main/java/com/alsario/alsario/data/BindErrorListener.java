/*
 * Handles a network failure of the third-party bind request by ignoring the VolleyError and
 * passing the manager's context, the tag and the callback to ErrorHandler.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class BindErrorListener  implements Response.ErrorListener{
	final OauthDataManager api;
	final String tag;
	final ResultCallback callback;
	
	BindErrorListener(OauthDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	/**
	 * The error argument is never read, so every failure is reported the same way.
	 */
	public final void onErrorResponse(VolleyError arg0) {
		ErrorHandler.handleError(api.context, tag, callback);
	}
}
