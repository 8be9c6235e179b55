/*
 * Passes the status code of a finished authorization removal to the app's DeleteOauthCallback,
 * dropping the SocializeEntity and ignoring the start event.
 */
package com.alsario.alsario.thirdparty.umeng;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class OauthDeleteListener implements SocializeListeners.SocializeClientListener {
    final UmengSocialUtil.DeleteOauthCallback callback;

    OauthDeleteListener(UmengSocialUtil.DeleteOauthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onComplete(int status, SocializeEntity entity) {
        // The callback is called with no null check, so it must be non-null.
        callback.onDeleteComplete(status);
    }
}
