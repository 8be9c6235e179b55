package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Same as the other error listeners: the failure goes to ErrorHandler with this request's tag and
 * callback.
 */
public final class DataErrorListenerB implements com.android.volley.q.a_2 {
    final CommodityDataManager manager;
    final String tag;
    final ResultCallback callback;

    public DataErrorListenerB(CommodityDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.volley.v volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
