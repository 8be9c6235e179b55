/*
 * Handles a failed UserDataManager request, such as follow or unFollow through requestUser. It
 * passes the manager's context, the request tag and the ResultCallback to
 * ErrorHandler.handleError, and never examines the VolleyError.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class UserErrorListener implements com.android.volley.Response.ErrorListener {

    final ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    public UserErrorListener(final UserDataManager owner, final String tag,
            final ResultCallback callback) {
        this.manager = owner;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        ErrorHandler.handleError(this.manager.context, this.tag, this.callback);
    }
}
