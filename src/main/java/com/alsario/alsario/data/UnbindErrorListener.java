/*
 * Handles a network failure of the unbind request by passing the manager's context, the tag and
 * the callback to ErrorHandler.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class UnbindErrorListener  implements Response.ErrorListener{
	final OauthDataManager api;
	final String tag;
	final ResultCallback callback;
	
	UnbindErrorListener(OauthDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	/**
	 * The VolleyError is not read, so every failure is handled the same way.
	 */
	public final void onErrorResponse(VolleyError e) {
		ErrorHandler.handleError(api.context, tag, callback);
	}
}
