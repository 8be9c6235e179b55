/*
 * Listens for a client operation on the given platform. On result 200 it deletes that platform's
 * authorization through the activity; other results and onStart do nothing.
 */
package com.alsario.alsario.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class WeiboLoginCompleteListener implements
		SocializeListeners.SocializeClientListener {
	final WeiboSettingActivity activity;
	final SHARE_MEDIA media;

	WeiboLoginCompleteListener(WeiboSettingActivity activity, SHARE_MEDIA media) {
		this.activity = activity;
		this.media = media;
	}

	@Override
	public final void onComplete(int result, SocializeEntity data) {
		if (result == 200) {
			WeiboSettingActivity.deleteOauth(activity, media);
		}
	}

	@Override
	public final void onStart() {

	}
}
