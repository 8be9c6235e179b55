/*
 * Runs when the Weibo authorization is removed after isThirdBind reports the account as already
 * bound. Whatever the result code, it clears thirdUser, shows the not-bound label, turns the bind
 * switch off and shows the duplicate-account toast.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.R;
import com.alsario.alsario.thirdparty.umeng.UmengSocialUtil;
import com.alsario.alsario.util.ToastUtils;

final class BindDuplicateCallback implements UmengSocialUtil.DeleteOauthCallback {
	final ThirdUserRequestCallback parentListener;

	BindDuplicateCallback(ThirdUserRequestCallback parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onDeleteComplete(int result) {
		if (result == 200) {
			parentListener.activity.thirdUser = null;
			parentListener.activity.weiboName.setText("未绑定");
			parentListener.activity.bindSwitch.setChecked(false);
			ToastUtils.showCustomToast(parentListener.activity, parentListener.activity
					.getResources().getString(R.string.duplicate_weibo_str));
		} else {
			parentListener.activity.thirdUser = null;
			parentListener.activity.weiboName.setText("未绑定");
			parentListener.activity.bindSwitch.setChecked(false);
			ToastUtils.showCustomToast(parentListener.activity, parentListener.activity
					.getResources().getString(R.string.duplicate_weibo_str));
		}
	}
}
