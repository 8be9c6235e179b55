package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Error path for TaggedJsonListener; all failures go through ErrorHandler with the owner's
 * context.
 */
public final class TaggedErrorListener implements com.android.volley.q.a_2 {

    final ResultCallback callback;
    final String tag;
    final TopicDataManager owner;

    public TaggedErrorListener(final TopicDataManager owner, final String tag,
            final com.alsario.alsario.callback.ResultCallback callback) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(final com.android.volley.v error) {
        ErrorHandler.handleError(this.owner.context, this.tag, this.callback);
    }
}
