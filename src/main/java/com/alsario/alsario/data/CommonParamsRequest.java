/*
 * Builds a POST string request whose form body holds only what RequestSigner adds to an empty
 * sorted map. The response and any error go to the listeners passed in.
 */
package com.alsario.alsario.data;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.util.RequestSigner;

// 请求带有签名参数的通用Request
public final class CommonParamsRequest 
extends StringRequest {
	
	final ExploreDataManager api;
	
	public CommonParamsRequest( ExploreDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener)
	{
		super(Method.POST, url, listener, errorListener);
		this.api=api;
	}
	@Override
	protected final Map<String, String> getParams() 
	{
		// A TreeMap is needed because the cast on the next line and RequestSigner.sign both take a
		// TreeMap.
		Map<String,String> params= new TreeMap<String,String>();
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}

}
