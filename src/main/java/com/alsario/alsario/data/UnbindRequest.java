/*
 * POST request for unbinding a third-party user. Its signed form body carries only the uid, and
 * only when it is non-empty.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

final class UnbindRequest
extends StringRequest {
	final OauthDataManager api;
	final String uid;
	
	UnbindRequest(OauthDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener,
			 String uid
			 )
	{
		super(Method.POST, url, listener, errorListener);
		
		this.api=api;
		this.uid=uid;
	}
	
	@Override
	protected final Map<String, String> getParams() {
		Map<String,String> params=new TreeMap<String,String>();
		
		// With an empty uid, the map is empty when signed, so the body holds only what the signer
		// adds.
		if (!TextUtils.isEmpty(uid))
		{	
			params.put("uid", uid);
		}
		
		// sign needs a TreeMap, and the map built above is one.
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}
	
}
