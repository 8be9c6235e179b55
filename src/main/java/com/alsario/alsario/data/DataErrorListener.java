/*
 * Turns a Volley network error on a TopicDataManager request into one call to
 * ErrorHandler.handleError, with the manager's context and the tag and callback captured at
 * construction. The VolleyError itself is never read, so every failure is handled the same way.
 */
package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class DataErrorListener implements com.android.volley.Response.ErrorListener {

    final ResultCallback callback;
    final String tag;
    final TopicDataManager owner;

    DataErrorListener(final TopicDataManager owner, final String tag,
            final ResultCallback callback) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        ErrorHandler.handleError(this.owner.context, this.tag, this.callback);
    }
}
