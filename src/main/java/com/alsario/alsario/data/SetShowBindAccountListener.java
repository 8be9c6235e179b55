/*
 * Handles the reply to the show-bound-account setting by parsing the string as JSON. The callback
 * gets the data object on code 200, or the server's message otherwise, all under tagType. A parse
 * failure becomes code -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class SetShowBindAccountListener  implements Response.Listener{
	final OauthDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	public SetShowBindAccountListener(OauthDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}

	@Override
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		// With a null callback or an empty reply, nothing is logged or reported.
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			Logger.info(OauthDataManager.tag," tagType="+tagType+" response="+response);
			try
			{
				JSONObject resp=JSON.parseObject(response);
				int code=Integer.parseInt(resp.getString("code"));
				
				if(code==200)
				{
					// A missing data field yields null, which is still passed on as the 200
					// result.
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
				// Exceptions thrown from onResult are also caught here and reported as -601.
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(OauthDataManager.tag, "Exception:-601 "+ex.getMessage());
			}
	
		}
	}

}
