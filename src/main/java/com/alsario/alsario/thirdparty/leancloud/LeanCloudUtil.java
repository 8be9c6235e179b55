/*
 * Unsubscribes the device from the push channel tied to the cached user id, then saves the current
 * installation in the background. Nothing happens when the context is null or no id is cached.
 */
package com.alsario.alsario.thirdparty.leancloud;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.util.storage.CacheManager;

public final class LeanCloudUtil {

	public static void unsubscribeUser(Context context) {
		if (context != null && !TextUtils.isEmpty(CacheManager.getInstance(context).getCache00())) {

			// The channel name is "userid" followed by the cached id; an id of 42 gives the
			// channel userid42.
			PushService.unsubscribe(context.getApplicationContext(), "userid" + CacheManager.getInstance(context).getCache00());
			Logger.info("LeanCloudUtil", "unsubscribe uid=" + CacheManager.getInstance(context).getCache00());

			AVInstallation.getCurrentInstallation().saveInBackground();
		}
	}
}
