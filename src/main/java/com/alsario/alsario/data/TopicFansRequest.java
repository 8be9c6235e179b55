/*
 * Builds the signed POST form for one page of a topic's fans. uid, page, a fixed page size and the
 * topic id are put into a sorted map, which is then signed.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

public final class TopicFansRequest extends StringRequest {
    final TopicDataManager topicManager;
	final String uid;
	final int page;
	final int size;
	final String topicId;
	
	public TopicFansRequest(TopicDataManager topicManager, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String uid, 
			int page, String topicId) {
		super(Method.POST, url, listener, errorListener);
		this.topicManager = topicManager;
		this.uid = uid;
		this.page = page;
		// The page size is fixed at 20, and callers cannot change it.
		size = 20;
		this.topicId = topicId;
	}


	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new TreeMap<String, String>();
		// Unlike the other requests here, these values are added without empty checks. A null uid
		// or topicId goes into the map as a null value, and page 2 becomes "page"="2".
		map.put("uid", uid);
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
        map.put("id", topicId);
        RequestSigner.sign((TreeMap<String, String>) map);
		return map;
	}

}
