/*
 * Turns the unbind response into one callback call. A code of 200 passes the "data" object, any
 * other code passes "message", and a parse or callback failure gives -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class UnbindResponseListener implements Response.Listener{
	final OauthDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	UnbindResponseListener(OauthDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		
		// A null callback or an empty body ends the call silently, with no result.
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			Logger.info(OauthDataManager.tag," tagType="+tagType+" response="+response);
			try{
			JSONObject resp=JSON.parseObject(response);
			// A "code" that is missing or not a number throws, which is reported as -601.
			int code=Integer.parseInt(resp.getString("code"));
			
			if(code==200)
			{
				JSONObject data=resp.getJSONObject("data");					
				// The data may be null when the field is absent, and it is still passed on.
				this.callback.onResult(tagType, code,data);
			}
			else
			{
				String message=resp.getString("message");
				this.callback.onResult(tagType, code,message);
			}
			}catch(Exception ex)
			{
				// An exception from onResult in either branch also lands here, so the callback can
				// be called twice.
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(OauthDataManager.tag, "Exception:-601 "+ex.getMessage());
			}
		}
	}
}
