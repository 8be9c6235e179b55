/*
 * Parses a server response like the other listeners, but also treats code -103 as a data-bearing
 * result. It works with any BaseDataManager and logs under its shared log tag.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

final class TolerantDataListener implements Response.Listener {	
	final BaseDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	TolerantDataListener(BaseDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		
		// The try covers the callback calls too, so an exception thrown inside onResult is
		// reported again as -601.
		try {
			if(callback!=null && !TextUtils.isEmpty(response))
			{
				Logger.info(BaseDataManager.logTag," tagType="+tagType+" response="+response);
				JSONObject resp=JSON.parseObject(response);
				int code=Integer.parseInt(resp.getString("code"));
				
				// code 为 200 或 -103 时都返回 data
				if(code==200 || code==-103)
				{
					JSONObject data=resp.getJSONObject("data");					
					this.callback.onResult(tagType, code,data);
				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType, code,message);
				}
			}	
		}catch(Exception ex)
		{
			// A null callback cannot reach this line, because only code inside the null check can
			// throw.
			this.callback.onResult(tagType, -601, ""+ex.getMessage());
			Logger.warn(BaseDataManager.logTag, "Exception:-601 "+ex.getMessage());
		}
	}
}
