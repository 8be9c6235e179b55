/*
 * Turns the raw response of the third-party bind request into one callback call. A code of 200
 * passes the "data" object, any other code passes the "message" text, and any failure while
 * handling the response is reported as -601 with the exception message.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class BindResponseListener implements Response.Listener{
	final OauthDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	BindResponseListener(OauthDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}

	@Override
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		// When the callback is null or the body is empty, nothing is called, so the caller gets no
		// result.
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			Logger.info(OauthDataManager.tag," tagType="+tagType+" response="+response);
			try
			{
				JSONObject resp=JSON.parseObject(response);
				// A missing or non-numeric "code" throws here and ends in the catch as -601.
				int code=Integer.parseInt(resp.getString("code"));
				
				if(code==200)
				{
					JSONObject data=resp.getJSONObject("data");					
					// This call is inside the try, so an exception thrown by onResult leads to a
					// second onResult call with -601.
					this.callback.onResult(tagType, code,data);
				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType, code,message);
				}
				
			}
			catch(Exception ex)
			{
				// String concatenation turns a null exception message into the text "null".
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(OauthDataManager.tag, "Exception:-601 "+ex.getMessage());
			}
		}
	}
}
