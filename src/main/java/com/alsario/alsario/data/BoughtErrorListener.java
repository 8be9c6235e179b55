/*
 * Volley error listener for a purchase request. Any network failure is passed to ErrorHandler with
 * the manager's context, the request tag and the caller's callback, and the VolleyError details
 * are ignored.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class BoughtErrorListener implements com.android.volley.Response.ErrorListener {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public BoughtErrorListener(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
