/*
 * Adapts the Umeng SDK's authorization listener to the app's AuthCallback, forwarding the
 * complete, error and cancel events and ignoring the start event. Each forward is skipped when the
 * callback is null, so authorization can run with no listener at all.
 */
package com.alsario.alsario.thirdparty.umeng;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class AuthListenerAdapter implements SocializeListeners.UMAuthListener {
    final UmengSocialUtil.AuthCallback callback;

    AuthListenerAdapter(UmengSocialUtil.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public final void onComplete(Bundle info, SHARE_MEDIA platform) {
        if (callback != null) {
            callback.onAuthComplete(info, platform);
        }
    }

    @Override
    public final void onError(SocializeException exp, SHARE_MEDIA platform) {
        // The platform is not passed on for errors, so the callback learns only the exception.
        if (callback != null) {
            callback.onAuthError(exp);
        }
    }

    @Override
    public final void onCancel(SHARE_MEDIA platform) {
        if (callback != null) {
            callback.onAuthCancel();
        }
    }
}
