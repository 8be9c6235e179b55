/*
 * Opens the bound Weibo user's mobile profile page, built from the binding's openId, in whatever
 * app handles web links. Taps before the binding loads, or when it has no openId, do nothing.
 */
package com.alsario.alsario.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
	final MyselfFragment fragment;
	WeiboClickListener(MyselfFragment myselfFragment) {
		this.fragment = myselfFragment;
	}

	@Override
	public final void onClick(View v) {
		// Any failure, such as no app being able to handle the view intent, is only printed.
		try {
			if (fragment.thirdUser != null
					&& !TextUtils.isEmpty(fragment.thirdUser.openId)) {
				String url = "http://weibo.cn/u/"
						+ fragment.thirdUser.openId;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				fragment.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
