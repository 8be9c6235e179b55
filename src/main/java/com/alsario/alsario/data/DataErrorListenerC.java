package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Forwards any Volley error to ErrorHandler, using the manager's context, the tag and the
 * callback.
 */
public final class DataErrorListenerC implements com.android.volley.q.a_2 {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public DataErrorListenerC(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.volley.v volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
