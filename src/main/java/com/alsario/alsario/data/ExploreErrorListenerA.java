package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Forwards explore request failures to ErrorHandler with the tag and callback.
 */
public final class ExploreErrorListenerA implements com.android.volley.q.a_2 {
    final ExploreDataManager manager;
    final String tag;
    final ResultCallback callback;

    public ExploreErrorListenerA(ExploreDataManager manager, String tag, ResultCallback callback) {
        this.manager = manager;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(com.android.volley.v volleyError) {
        ErrorHandler.handleError(manager.context, tag, callback);
    }
}
