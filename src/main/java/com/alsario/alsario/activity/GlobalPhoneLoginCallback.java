/*
 * Completes a phone login. The progress indicator is hidden on every result. Success opens
 * MainActivity on tab 0, posts EVT_FINISH_ACTIVITY on the default EventBus, and closes this
 * screen; failures go to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

final class GlobalPhoneLoginCallback implements LoginCallback {
    final GlobalPhoneActivity activity;

    GlobalPhoneLoginCallback(GlobalPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Object obj) {
        activity.showProgress(false);
        if (status == 200){

            MainActivity.startWithTab(activity, 0);
            // Posted with a null value; the key alone carries the event.
            EventBus.getDefault().post(new KeyValue("EVT_FINISH_ACTIVITY", null));
            activity.finish();
        }
        else{
            if (ErrorHandler.handleError(activity, status, obj)){

            }
        }
    }
}
