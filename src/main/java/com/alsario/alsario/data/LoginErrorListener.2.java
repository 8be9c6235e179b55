package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Every network failure goes to ErrorHandler under the key. The VolleyError is discarded.
 */
public final class LoginErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final String key;
    final ResultCallback callback;

    public LoginErrorListener(PassportManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // manager.context is looked up when the error fires.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
