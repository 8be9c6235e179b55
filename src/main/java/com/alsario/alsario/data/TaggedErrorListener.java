/*
 * Forwards any Volley error on a UserDataManager request to ErrorHandler.handleError, with the
 * manager's context, the request tag and the caller's ResultCallback. The error object is ignored,
 * so every failure takes the same path.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class TaggedErrorListener implements Response.ErrorListener {
    
    final UserDataManager service;
    final String tag;
    final ResultCallback listener;
    
    public TaggedErrorListener(UserDataManager service, String tag, ResultCallback listener) {
        this.service = service;
        this.tag = tag;
        this.listener = listener;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorHandler.handleError(service.context, tag, listener);
    }
}
