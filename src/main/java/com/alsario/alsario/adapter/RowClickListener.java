/*
 * Handles a tap anywhere on a setting row with the same steps as a tap on its radio button: map
 * the position to a setting value, remember it as the adapter's selectedIndex, and queue a request
 * to user/setNotifySetting carrying the session id, the adapter's source and the value. The check
 * mark only moves once the adapter's callback gets a 200 reply.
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

final class RowClickListener implements View.OnClickListener
{
  final NotifySettingAdapter adapter;
  final int position;

  RowClickListener(NotifySettingAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    String setting = null;
    ResultCallback callback = null;
    UserDataManager dataManager = null;
    String sessionId = null;

    // Position 1 means "NoAccept" under source "Answer_to_home" but "MyFollow" otherwise, so the
    // row order must match the source.
    if ("Answer_to_home".equals(this.adapter.source)) {
    	switch (this.position) {
    		case 0:
    			setting = "All";
    			break;
    		case 1:
    			setting = "NoAccept";
    			break;
    	}
    } else {
      switch (this.position)
      {
      case 0:
        setting = "All";
        break;
      case 1:
        setting = "MyFollow";
        break;
      case 2:
        setting = "NoAccept";
        break;
      }
    }
    
    adapter.selectedIndex = this.position;

    
    // Positions without a value send nothing, so the check mark stays where it was.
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
