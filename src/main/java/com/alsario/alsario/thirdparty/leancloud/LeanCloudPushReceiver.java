/*
 * Turns an incoming push broadcast into a chat message and hands it to the message store's
 * listeners. onReceive reads the channel and data extras and parses the data as JSON. It fills a
 * ChatMessage2 with a fixed type, self flag and id, plus sender and content fields from the JSON,
 * then passes it to notifyListeners. Any exception on the way is only logged.
 */
package com.alsario.alsario.thirdparty.leancloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVBroadcastReceiver;
import com.alsario.alsario.data.MessageDataManager;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.user.tag.ChatMessage2;

public class LeanCloudPushReceiver extends AVBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();
				if (intent.getExtras() != null) {
					String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");
					String dataString = intent.getExtras().getString("com.avos.avoscloud.Data");
					// A broadcast with no data extra, or an empty one, is dropped without
					// notifying anyone.
					if (!TextUtils.isEmpty(dataString)) {
						JSONObject jsonData = JSON.parseObject(dataString);
						Logger.info("LeanCloudPushReceiver", "got action " + action + " on channel " + channel + " with:");

						ChatMessage2 m = new ChatMessage2();
						m.type = 0;
						m.isSelf = false;
						// Every message built here gets this same literal id.
						m.messageId = "id";
						// fastjson's getString returns null for a missing key, so absent fields
						// become null instead of failing.
						m.userId = jsonData.getString("fromUid");
						m.avatar = jsonData.getString("fromUserAvatar");
						m.nickname = jsonData.getString("fromUserNickname");
						m.content = jsonData.getString("content");
						MessageDataManager.getInstance().store.notifyListeners(m);
					}
				}
			} catch (Exception e) {
				// Malformed data ends up here, and the broadcast is dropped after a debug log.
				Log.d("LeanCloudPushReceiver", "JSONException: " + e.getMessage());
			}
		}
	}
}
