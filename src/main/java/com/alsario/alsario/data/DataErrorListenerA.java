package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Volley error listener: every transport failure is routed through ErrorHandler with the original
 * tag and callback, so the caller still hears back.
 */
public final class DataErrorListenerA implements com.android.volley.q.a_2 {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public DataErrorListenerA(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.volley.v volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
