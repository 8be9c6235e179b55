/*
 * Error listener for the brand unfollow request. On any Volley failure it hands the manager's
 * context, the request key and the caller's callback to ErrorHandler.handleError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
*   Passes request errors to the shared error handler
*/
public final class BrandUnfollowErrorListener implements Response.ErrorListener {

    final BrandDataManager manager;
    final String key;
    final ResultCallback callback;

    public BrandUnfollowErrorListener(BrandDataManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError itself is not passed on, so the handler sees only the key and the
        // callback, not the cause of the failure.
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
