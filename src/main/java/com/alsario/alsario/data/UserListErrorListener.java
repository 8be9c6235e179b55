/*
 * Forwards every failed user-list request to ErrorHandler.handleError with the service's context,
 * the tag and the callback; the VolleyError itself is dropped, so every failure looks alike.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class UserListErrorListener implements Response.ErrorListener {
    final UserDataManager service;
    final String tag;
    final ResultCallback listener;
    
    UserListErrorListener(UserDataManager service, String tag, ResultCallback listener) {
        this.service = service;
        this.tag = tag;
        this.listener = listener;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorHandler.handleError(service.context, tag, listener);
    }
}
