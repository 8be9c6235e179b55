/*
 * Error listener for the mobile check. Every Volley failure is passed to ErrorHandler.handleError
 * with the manager's context, the key and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class CheckMobileErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final String key;
    final ResultCallback callback;

    CheckMobileErrorListener(PassportManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The VolleyError argument is not forwarded, so the handler cannot tell one failure cause
        // from another.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
