/*
 * Reports a failed follow-commodity request by passing the CommodityDataManager's context, the tag
 * and the callback to ErrorHandler.handleError; the VolleyError is not passed on.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class FollowCommodityErrorListener implements com.android.volley.Response.ErrorListener {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public FollowCommodityErrorListener(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The manager must be non-null here, because its context is dereferenced.
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
