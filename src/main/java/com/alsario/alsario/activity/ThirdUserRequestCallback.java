/*
 * Handles server replies for the Weibo settings screen and keeps activity.thirdUser, the name
 * label and the bind switch in step. thirdUser loads the stored binding. isThirdBind either saves
 * the newly authorized user or, when the account is already bound, removes the authorization
 * through BindDuplicateCallback. saveThirdUser replaces thirdUser with the saved binding, and
 * unbindThirdUser clears it. Failures that ErrorHandler does not handle show the reply data as a
 * toast.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.thirdparty.umeng.UmengSocialUtil;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class ThirdUserRequestCallback implements ResultCallback {
	final WeiboSettingActivity activity;

	ThirdUserRequestCallback(WeiboSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String action, int status, Object data) {
		if (status == 200) {
			if ("thirdUser".equals(action)) {
				if (data != null) {
					JSONObject object = (JSONObject) data;
					ThirdPartyBinding tp = new ThirdPartyBinding();
					tp.parseJson(object);
					activity.thirdUser = tp;
					// showBindAccount drives the separate weiboSwitch and does not depend on
					// whether an account is bound.
					if (activity.thirdUser.showBindAccount) {
						activity.weiboSwitch.setChecked(true);
					} else {
						activity.weiboSwitch.setChecked(false);
					}
					// Any non-null reply counts as bound. The nickname is shown only when both
					// openId and nickname are present; otherwise the bound label is shown.
					if (!TextUtils.isEmpty(activity.thirdUser.openId)) {
						if (!TextUtils.isEmpty(activity.thirdUser.thirdNickname)) {
							activity.weiboName
									.setText(activity.thirdUser.thirdNickname);
							activity.bindSwitch.setChecked(true);
						} else {
							activity.weiboName.setText("已绑定");
							activity.bindSwitch.setChecked(true);
						}
					} else {
						activity.weiboName.setText("已绑定");
						activity.bindSwitch.setChecked(true);
					}
				} else {
					// A null reply means there is no binding, so the label reads not bound and the
					// switch is off.
					activity.weiboName.setText("未绑定");
					activity.bindSwitch.setChecked(false);
				}

			} else if ("isThirdBind".equals(action)) {
				if (data != null) {
					JSONObject object = (JSONObject) data;
					// When isBind is false, the user that WeiboBindInfoListener built and stored
					// in thirdUser is saved to the server.
					if (!object.getBooleanValue("isBind")) {
						if (activity.thirdUser != null) {
							if (!TextUtils.isEmpty(activity.thirdUser.thirdNickname)) {
								activity.weiboName
										.setText(activity.thirdUser.thirdNickname);
							} else {
								activity.weiboName.setText("已绑定");
								activity.bindSwitch.setChecked(true);
							}
							WeiboSettingActivity.saveThirdUser(activity,
									activity.thirdUser);
						}
					} else {
						// already bound to another account: drop the fresh authorization
						UmengSocialUtil.removeOauth(activity, new BindDuplicateCallback(ThirdUserRequestCallback.this));
					}
				}
			} else if ("saveThirdUser".equals(action)) {
				if (data != null) {
					// This reply's data arrives already as a ThirdPartyBinding rather than as
					// JSON.
					ThirdPartyBinding tp = (ThirdPartyBinding) data;
					activity.thirdUser.webBind = false;
					activity.thirdUser = tp;
					if (!TextUtils.isEmpty(activity.thirdUser.openId)) {
						if (!TextUtils.isEmpty(activity.thirdUser.thirdNickname)) {
							activity.weiboName
									.setText(activity.thirdUser.thirdNickname);
							ToastUtils.showToast(activity, "绑定完成!!");
						} else {
							activity.weiboName.setText("已绑定");
							activity.bindSwitch.setChecked(true);
						}
					} else {
						activity.weiboName.setText("已绑定");
						activity.bindSwitch.setChecked(true);
					}
				}
			} else if ("unbindThirdUser".equals(action)) {
				// Runs on any successful unbind reply; the reply data is not read.
				ToastUtils.showCustomToast(activity, activity.getResources().getString(R.string.delete_done_str));
				activity.thirdUser = null;
				activity.weiboName.setText("未绑定");
				activity.bindSwitch.setChecked(false);
			} else if ("setShowBindAccount".equals(action)) {

			}
		} else {
			if (!ErrorHandler.handleError(activity, status, data)) {
				if (data != null) {
					ToastUtils.showCustomToast(activity, data.toString());
				}
			}
		}
	}

}
