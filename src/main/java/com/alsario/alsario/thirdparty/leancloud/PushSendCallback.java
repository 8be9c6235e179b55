/*
 * Push-send completion callback that only logs the error message when the send fails; success does
 * nothing.
 */
package com.alsario.alsario.thirdparty.leancloud;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SendCallback;
import com.alsario.alsario.logger.Logger;

public final class PushSendCallback extends SendCallback {

	@Override
	public final void done(AVException e) {
		if (e != null) {
			Logger.error("LeanCloudUtil", "" + e.getMessage());
		}
	}
}
