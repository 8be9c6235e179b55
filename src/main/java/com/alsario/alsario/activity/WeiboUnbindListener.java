/*
 * When the platform side reports result 200, asks the server to unbind the third-party user for
 * the current session, with the reply going to activity.callback. Any other result shows the
 * returned entity as a toast.
 */
package com.alsario.alsario.activity;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.OauthDataManager;
import com.alsario.alsario.util.ToastUtils;

final class WeiboUnbindListener implements
		SocializeListeners.SocializeClientListener {
	final WeiboSettingActivity activity;

	WeiboUnbindListener(WeiboSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onComplete(int result, SocializeEntity data) {
		if (result == 200) {
			OauthDataManager.getInstance().unbindThirdUser("unbindThirdUser",
					AppContext.getInstance().getSessionId(), activity.callback);
		} else {
			ToastUtils.showCustomToast(activity, data.toString());
		}
	}
}
