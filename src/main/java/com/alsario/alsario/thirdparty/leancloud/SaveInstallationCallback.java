/*
 * Installation-save callback that logs a failure and retries once by saving the current
 * installation again; success does nothing.
 */
package com.alsario.alsario.thirdparty.leancloud;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.alsario.alsario.logger.Logger;

public final class SaveInstallationCallback extends SaveCallback {

	@Override
	public final void done(AVException e) {
		if (e != null) {
			Logger.error("LeanCloudUtil", "AVException: " + e.getMessage());
			// The retry passes no callback, so a second failure is neither logged nor retried.
			AVInstallation.getCurrentInstallation().saveInBackground();
		}
	}
}
