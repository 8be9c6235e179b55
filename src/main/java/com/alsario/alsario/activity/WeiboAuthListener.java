/*
 * Receives the Weibo authorization result. A bundle with a non-empty uid continues the binding
 * through activity.authorize(). Failure, error and cancel all reset the label to not bound, and
 * failure and error also show a toast.
 */
package com.alsario.alsario.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.alsario.alsario.thirdparty.umeng.UmengSocialUtil;
import com.alsario.alsario.util.ToastUtils;

final class WeiboAuthListener implements UmengSocialUtil.AuthCallback {
	final WeiboSettingActivity activity;

	WeiboAuthListener(WeiboSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAuthComplete(Bundle value, SHARE_MEDIA platform) {
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			activity.authorize();
		} else {
			ToastUtils.showCustomToast(activity, "授权失败!");
			activity.weiboName.setText("未绑定");
		}
	}

	@Override
	public final void onAuthError(SocializeException exception) {
		// The toast appends the exception message to a fixed error prefix.
		ToastUtils.showToast(activity, "发生错误："
				+ exception.getMessage());
		activity.weiboName.setText("未绑定");

	}

	@Override
	public final void onAuthCancel() {
		activity.weiboName.setText("未绑定");
	}
}
