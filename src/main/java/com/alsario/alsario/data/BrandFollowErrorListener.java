/*
 * Volley error listener for a brand follow request. Every failure goes to ErrorHandler with the
 * manager's context, the stored key and the caller's callback, and the VolleyError itself is not
 * inspected.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/*
*    Handling errors returns by a separate listener
*/
public final class BrandFollowErrorListener implements Response.ErrorListener {

    final BrandDataManager manager;
    final String key;
    final ResultCallback callback;

    public BrandFollowErrorListener(BrandDataManager manager, String key, ResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.handleError(manager.context, key, callback);
    }
}
