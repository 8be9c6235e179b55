/*
 * Reports any failed Volley request through ErrorHandler.handleError, with the manager's context,
 * the tag and the callback; the VolleyError is never passed on, so every kind of failure reaches
 * the handler alike.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class UnboughtErrorListener implements com.android.volley.Response.ErrorListener {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public UnboughtErrorListener(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
