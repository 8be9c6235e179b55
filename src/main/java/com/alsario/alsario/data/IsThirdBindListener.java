/*
 * Parses the string body of an IsThirdBindRequest response and reports it under tagType: code 200
 * passes the "data" object, other codes pass "message", and parse failures pass -601 with the
 * exception message. Null callbacks and empty bodies are ignored.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class IsThirdBindListener  implements Response.Listener{
	final  OauthDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	public IsThirdBindListener(OauthDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}

	@Override
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			// Unlike the other listeners, this log line leaves out tagType, so responses for
			// different tags look alike in the log.
			Logger.info(OauthDataManager.tag," response="+response);
			try
			{
				JSONObject resp=JSON.parseObject(response);
				// Example: {"code":"abc"} throws a NumberFormatException here and is reported as
				// -601.
				int code=Integer.parseInt(resp.getString("code"));
				
				if(code==200)
				{
					JSONObject data=resp.getJSONObject("data");		
					
					this.callback.onResult(tagType, code, data);
				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType, code, message);
				}
			}
			catch(Exception ex)
			{
				// Any exception, including one thrown from onResult, becomes a -601 failure.
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(OauthDataManager.tag, "Exception:-601 "+ex.getMessage());
			}
	
		}
	}

}
