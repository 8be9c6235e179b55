/*
 * POST request for unfollowing a topic that builds the same sorted, signed uid and id form
 * parameters as the follow request.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

final class TopicUnfollowRequest extends StringRequest {
    final TopicDataManager topicManager;
	final String uid;
	final String topicId;
	
	TopicUnfollowRequest(TopicDataManager topicManager, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String uid, String id) {
		super(Method.POST, url, listener, errorListener);
		this.topicManager = topicManager;
		this.uid = uid;
		this.topicId = id;
	}

	@Override
	protected Map<String, String> getParams() {
		// TreeMap order puts "id" before "uid", and blank values are skipped. A null topicId
		// therefore sends only uid through RequestSigner.sign.
		Map<String, String> map = new TreeMap<String, String>();
		
		if (!TextUtils.isEmpty(uid)) {
			map.put("uid", uid);
		}
		if (!TextUtils.isEmpty(topicId)) {
			map.put("id", topicId);
		}
		RequestSigner.sign((TreeMap<String, String>) map);
		return map;
	}

}
