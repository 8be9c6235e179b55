/*
 * Hands a failed IsThirdBindRequest to ErrorHandler.handleError with the OauthDataManager's
 * context, the tag and the callback, and ignores the VolleyError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class IsThirdBindErrorListener   implements Response.ErrorListener{
	final OauthDataManager api;
	final String tag;
	final ResultCallback callback;
	
	public IsThirdBindErrorListener(OauthDataManager api, String tag, ResultCallback cb)
	{
		this.api=api;
		this.tag=tag;
		this.callback=cb;
	}
	@Override
	public final void onErrorResponse(VolleyError arg0) {
		// api must be non-null, because its context is read here.
		ErrorHandler.handleError(api.context, tag, callback);
	}

}
