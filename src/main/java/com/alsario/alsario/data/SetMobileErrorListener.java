/*
 * Error listener for the set-mobile request. It ignores the VolleyError and forwards the
 * PassportManager's context, the key and the callback to ErrorHandler.handleError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class SetMobileErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final String key;
    final ResultCallback callback;

    SetMobileErrorListener(PassportManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
