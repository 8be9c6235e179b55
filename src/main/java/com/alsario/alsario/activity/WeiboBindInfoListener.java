/*
 * Builds a ThirdPartyBinding from the Weibo user info returned after authorization, tagged with
 * type WeiBo and the current session id. It stores the binding as activity.thirdUser and then asks
 * the server whether its openId is already bound. A failed result or a null map shows the result
 * code and resets the label.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.thirdparty.umeng.UmengSocialUtil;
import com.alsario.alsario.util.ToastUtils;

import java.util.Map;
import java.util.Set;

final class WeiboBindInfoListener implements UmengSocialUtil.DataCallback {
	final WeiboSettingActivity activity;

	WeiboBindInfoListener(WeiboSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, Map<String, Object> info) {
		if (result == 200 && info != null) {
			Set<String> keys = info.keySet();
			ThirdPartyBinding tp = new ThirdPartyBinding();
			tp.type = "WeiBo";
			tp.webBind = false;
			tp.uid = AppContext.getInstance().getSessionId();
			// Only four keys are copied, and empty values are skipped. A missing uid therefore
			// leaves openId at its default, and that value is what the bind check receives.
			for (String key : keys) {
				if (key.equals("screen_name")
						&& !TextUtils.isEmpty(info.get(key).toString())) {
					tp.thirdNickname = info.get(key).toString();
				}
				if (key.equals("uid")
						&& !TextUtils.isEmpty(info.get(key).toString())) {
					tp.openId = info.get(key).toString();
				}
				if (key.equals("profile_image_url")
						&& !TextUtils.isEmpty(info.get(key).toString())) {
					tp.thirdAvatar = info.get(key).toString();
				}
				if (key.equals("access_token")
						&& !TextUtils.isEmpty(info.get(key).toString())) {
					tp.accessToken = info.get(key).toString();
				}
			}
			activity.thirdUser = tp;
			WeiboSettingActivity.checkThirdBind(activity,
					activity.thirdUser.openId);
		} else {
			ToastUtils.showToast(activity, "发生错误：" + result);
			activity.weiboName.setText("未绑定");
		}

	}
}
