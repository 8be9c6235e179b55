/*
 * Handles a tap on a row's radio button by turning the row position into a setting value and
 * queuing a request that sends it, with the session id and the adapter's source, to
 * user/setNotifySetting, using listeners built around the adapter's shared callback and the tag
 * "setNotifySetting".
 */
package com.alsario.alsario.adapter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.NotificationTypeRequest;
import com.alsario.alsario.data.TaggedErrorListener;
import com.alsario.alsario.data.TaggedResultListener;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.net2.ApiUrls;

final class RadioButtonClickListener implements View.OnClickListener {
	final NotifySettingAdapter adapter;
	final int position;

	RadioButtonClickListener(NotifySettingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String setting = null;
		ResultCallback callback = null;
		UserDataManager dataManager = null;
		String sessionId = null;
		
		if ( "Answer_to_home".equals(this.adapter.source)) {
			// With source "Answer_to_home" only positions 0 and 1 map to a value; otherwise 0, 1
			// and 2 do. Any other position leaves setting null.
			switch (position) {
				case 0:
					setting = "All";
					break;
				case 1:
					setting = "NoAccept";
			};
		} else {
			switch (position) {
				case 0:
					setting = "All";
					break;
				case 1:
					setting = "MyFollow";
					break;
				case 2:
					setting = "NoAccept";
					break;
			};
		}

		// Recorded even when no request is sent, and read by the callback to decide which row to
		// check after a 200 reply.
		this.adapter.selectedIndex = this.position;
		
		if (!TextUtils.isEmpty(setting)) {
			dataManager = UserDataManager.getInstance();
			sessionId = AppContext.getInstance().getSessionId();
			
			String source = this.adapter.source;
			callback = this.adapter.callback;
			String url = ApiUrls.getBaseUrl() + "user/setNotifySetting";
			
			Request request = new NotificationTypeRequest(dataManager, url, new TaggedResultListener(dataManager, callback, "setNotifySetting"), new TaggedErrorListener(dataManager, "setNotifySetting", callback), sessionId, source, setting);
			request.setTag("user/setNotifySetting");
			dataManager.requestQueue.addToQueue(request);
		}
	}
}
