/*
 * Builds a signed POST form for one page of recommended users. uid and topicId are included only
 * when non-empty, while page and a fixed size of 20 are always sent as decimal strings.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

public final class RecommendUserRequest 
extends StringRequest {
	
	final ExploreDataManager api;
	final String uid;
	final String topicId;
	final int page;
	final int pageSize;
	
	public RecommendUserRequest (ExploreDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener,
			 String uid, String topicId, int page)
	{
		super(Method.POST, url, listener, errorListener);
		this.api=api;
		this.uid=uid;
		this.topicId=topicId;
		this.page=page;
		// The page size is fixed at 20 for every instance.
		this.pageSize=20;
	}
	@Override
	protected final Map<String, String> getParams() 
	{
		Map<String,String> params=new TreeMap<String,String>();
		
		if (!TextUtils.isEmpty(uid))
		{	
			params.put("uid", uid);
		}
		
		if(!TextUtils.isEmpty(topicId))
		{
			params.put("topicId", topicId);
		}
		
		// Example: page 3, uid "u1" and an empty topicId give page=3, size=20, uid=u1 before
		// signing.
		params.put("page", Integer.toString(page));
		params.put("size", Integer.toString(pageSize));
		
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}

}
