/*
 * POST request whose form parameters are a sorted, signed map of uid, page and a page size fixed
 * at 20.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

public final class BrandListRequest extends StringRequest {
    final TopicDataManager brandManager;
	final String uid;
	final int page;
	final int size;
	
	public BrandListRequest(TopicDataManager brandManager, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String uid, 
			int page) {
		super(Method.POST, url, listener, errorListener);
		this.brandManager = brandManager;
		this.uid = uid;
		this.page = page;
		size = 20;
	}


	@Override
	protected Map<String, String> getParams() {
		// A TreeMap keeps the keys sorted and lets the cast for RequestSigner.sign succeed. For
		// example, uid "u1" and page 2 give page=2, size=20, uid=u1 before signing.
		Map<String, String> map = new TreeMap<String, String>();
		// An empty or null uid is left out of the parameters.
		if (!TextUtils.isEmpty(uid)) {
			map.put("uid", uid);
		}
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		RequestSigner.sign((TreeMap<String, String>) map);
		return map;
	}

}
