/*
 * Sends a failed request that uses ExploreDataManager to ErrorHandler.handleError with that
 * manager's context, the tag and the callback; the VolleyError is discarded.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class HomeErrorListener implements com.android.volley.Response.ErrorListener {
    final ExploreDataManager manager;
    final String tag;
    final ResultCallback callback;

    public HomeErrorListener(ExploreDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The body matches ExploreErrorListener's, so both classes report errors in the same way.
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
