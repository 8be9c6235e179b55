package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Routes Volley failures to ErrorHandler so that the callback receives this request's tag.
 */
public final class DataErrorListenerD implements com.android.volley.q.a_2 {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public DataErrorListenerD(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.volley.v volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
