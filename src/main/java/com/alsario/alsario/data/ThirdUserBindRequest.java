/*
 * POST request for the third-party bind call whose signed form body holds the type and uid fields
 * when they are non-empty.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

final class ThirdUserBindRequest
extends StringRequest 
{
	final OauthDataManager api;
	final String type;
	final String uid;
	
	ThirdUserBindRequest(OauthDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener,
			 String type,
			 String uid
			 )
	{
		super(Method.POST, url, listener, errorListener);
		
		this.api=api;
		this.type=type;
		this.uid=uid;
	}
	

	@Override
	protected final Map<String, String> getParams() {
		Map<String,String> params=new TreeMap<String,String>();
		
		// Empty or null values are left out rather than sent blank. For example, type "x" with an
		// empty uid gives only {type=x} before signing.
		if (!TextUtils.isEmpty(type))
		{	
			params.put("type", type);
		}
		
		if(!TextUtils.isEmpty(uid))
		{
			params.put("uid", uid);
		}

		// Signing comes after both fields are added, so the signer sees the final map.
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}
}
