/*
 * Forwards the SDK's data result, a status code and a value map, to the app's DataCallback,
 * ignoring the start event.
 */
package com.alsario.alsario.thirdparty.umeng;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

final class DataListenerAdapter implements SocializeListeners.UMDataListener {

    final UmengSocialUtil.DataCallback callback;

    DataListenerAdapter(UmengSocialUtil.DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {

    }


    @Override
    public final void onComplete(int status, Map<String, Object> info) {
        // The callback is called with no null check, so it must be non-null.
        callback.onResult(status, info);
    }
}
