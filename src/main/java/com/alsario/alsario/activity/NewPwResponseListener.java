/*
 * Reacts to the two password-reset replies for NewPwActivity, acting only on status 200 once
 * ErrorHandler has passed the reply through.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class NewPwResponseListener implements ResultCallback {
    final NewPwActivity activity;

    NewPwResponseListener(NewPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String method, int statusCode, Object result) {
        if (ErrorHandler.handleError(activity, statusCode, result)) return;
        if (method == "resetPasswordMobile") {
            switch (statusCode) {
                case 200:
                    // A mobile reset opens the login screen before finishing, while an e-mail
                    // reset only finishes this screen.
                    LoginActivity.launch(activity);
                    activity.finish();
                    break;
            }
        } else if (method == "resetPasswordEmail") {
            switch (statusCode) {
                case 200:
                    activity.finish();
                    break;
            }
        }
    }
}
