/*
 * Receives the SDK's events for a post made by ShareUtil.postShareContent. Both the start event
 * and the completion event, with its platform and status code, are ignored.
 */
package com.alsario.alsario.thirdparty.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class SharePostListener implements SocializeListeners.SnsPostListener {

    final ShareUtil shareUtil;

    SharePostListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int stCode,
                                 SocializeEntity entity) {
    }
}
