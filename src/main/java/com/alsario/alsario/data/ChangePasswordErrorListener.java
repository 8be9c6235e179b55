/*
 * Reports a failed change-password request to the callback as code -1 with the error's message, or
 * does nothing when no callback was given.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.LoginCallback;

public final class ChangePasswordErrorListener implements Response.ErrorListener {

    final PassportManager manager;

    final LoginCallback callback;

    public ChangePasswordErrorListener(PassportManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (callback != null) {
            // -1 keeps transport failures apart from server codes such as 200 and the -601 parse
            // failure.
            callback.onResult(-1, volleyError.getMessage());
        }
    }
}
