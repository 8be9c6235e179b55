/*
 * A Volley error listener for version requests that forwards each failure to ErrorHandler with the
 * version manager's context and the key and callback fixed at construction.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
*  Passes request errors to the shared error handler
*/
public final class SplashBackClickListener implements Response.ErrorListener {

    final VersionDataManager manager;
    final String key;
    final ResultCallback callback;

    public SplashBackClickListener(VersionDataManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped, so every failure is handled the same way whatever its cause.
        ErrorHandler.handleError(manager.context,key,callback);
    }
}
