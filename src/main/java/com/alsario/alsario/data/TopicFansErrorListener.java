/*
 * Volley error listener for the topic fans page request. Only the tag, the callback and the
 * owner's context travel on to ErrorHandler.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Error path for TopicFansResponseListener; all failures go through ErrorHandler with the owner's
 * context.
 */
public final class TopicFansErrorListener implements com.android.volley.Response.ErrorListener {

    final ResultCallback callback;
    final String tag;
    final TopicDataManager owner;

    public TopicFansErrorListener(final TopicDataManager owner, final String tag,
            final com.alsario.alsario.callback.ResultCallback callback) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        // The error argument is never read. owner must be non-null when a failure arrives, because
        // its context is read here.
        ErrorHandler.handleError(this.owner.context, this.tag, this.callback);
    }
}
