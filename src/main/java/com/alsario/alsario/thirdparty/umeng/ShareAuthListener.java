/*
 * Holds a pending share while authorization runs. It keeps the share arguments, and once
 * authorization reports a user id it posts the content through ShareUtil. An authorization error
 * or cancel drops the share silently.
 */
package com.alsario.alsario.thirdparty.umeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.alsario.alsario.model.Entry;

final class ShareAuthListener implements UmengSocialUtil.AuthCallback {
    final ShareUtil shareUtil;
    final Context context;

    final Entry content;
    final int maxLength;

    ShareAuthListener(ShareUtil shareUtil, Context context, Entry content, int maxLength) {
        this.shareUtil = shareUtil;
        this.context = context;
        this.content = content;
        this.maxLength = maxLength;
    }

    @Override
    public final void onAuthComplete(Bundle info, SHARE_MEDIA target) {
        // A null Bundle or an empty "uid" counts as not authorized, so nothing is posted and the
        // caller gets no signal.
        if (info != null && !TextUtils.isEmpty(info.getString("uid")))
            shareUtil.postShareContent(context, content, target, maxLength);
    }

    @Override
    public final void onAuthError(SocializeException exp) {
    }

    @Override
    public final void onAuthCancel() {

    }

}
