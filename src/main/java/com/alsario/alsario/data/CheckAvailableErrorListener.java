/*
 * Error listener for the availability check. Every Volley failure is forwarded to
 * ErrorHandler.handleError with the manager's context, the key and the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class CheckAvailableErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final String key;
    final ResultCallback callback;

    CheckAvailableErrorListener(PassportManager manager, String tagType, ResultCallback callback) {
        this.manager = manager;
        // The constructor's tagType is kept here as key, the value the handler receives.
        this.key = tagType;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
