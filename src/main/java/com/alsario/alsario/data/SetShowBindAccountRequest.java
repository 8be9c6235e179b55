/*
 * Builds the signed POST form that sets whether a user's bound accounts are shown. uid is sent
 * only when non-empty, but show is always sent.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

public final class SetShowBindAccountRequest
extends StringRequest {
	final OauthDataManager api;
	final String uid;
	final boolean show;
	
	public SetShowBindAccountRequest(OauthDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener,
			 String uid,
			 boolean show
			 )
	{
		super(Method.POST, url, listener, errorListener);
		
		this.api=api;
		this.uid=uid;
		this.show=show;
	}
	@Override
	protected final Map<String, String> getParams() {
		Map<String, String> params=new TreeMap<String,String>();
		
		if(!TextUtils.isEmpty(uid))
		{
			params.put("uid", uid);
		}
		
		// Boolean.toString gives the literal "true" or "false", so the key is present even when
		// show is false.
		params.put("show",Boolean.toString(this.show));
		
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}

}
