/*
 * Error listener for the email check. Any Volley failure is routed to ErrorHandler.handleError
 * using the manager's context together with the stored key and callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class CheckEmailErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final String key;
    final ResultCallback callback;

    public CheckEmailErrorListener(PassportManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Only the key and callback reach the handler. The VolleyError's details are dropped here.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
