package com.alsario.alsario.data;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Error path for EmptyDataListener, going through ErrorHandler with the manager's context.
 */
public final class EmptyErrorListener implements com.android.volley.q.a_2 {

    final ResultCallback callback;
    final String tag;
    final UserDataManager manager;

    public EmptyErrorListener(final UserDataManager owner, final String tag,
            final com.alsario.alsario.callback.ResultCallback callback) {
        this.manager = owner;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void a(final com.android.volley.v error) {
        ErrorHandler.handleError(this.manager.context, this.tag, this.callback);
    }
}
