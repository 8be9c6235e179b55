package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

/**
 * Passes the whole data object to the callback on code 200, and the message otherwise.
 */
public final class JsonObjectListener implements Response.Listener{
	final ExploreDataManager api;
	final ResultCallback callback;
	final String tagType;
	public JsonObjectListener(ExploreDataManager m_api,ResultCallback m_callback, String type)
	{
		this.api=m_api;
		this.callback=m_callback;
		this.tagType=type;
	}
	@Override
	public final void onResponse(Object arg0) 
	{
		String response=(String)arg0;
		// The try also covers the callback calls, so an exception thrown inside onResult is
		// reported again as a -601 failure.
		try {
			if(callback!=null && !TextUtils.isEmpty(response))
			{
				Logger.info(ExploreDataManager.TAG," tagType="+tagType+" response="+response);
				JSONObject resp=JSON.parseObject(response);
				int code=Integer.parseInt(resp.getString("code"));
				
				if(code==200)
				{
					// data may be null if the field is absent; it is still passed to onResult.
					JSONObject data=resp.getJSONObject("data");
				
					this.callback.onResult(tagType,code, data);
				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType,code, message);
				}
				
			}
		
		}catch(Exception ex)
		{
			this.callback.onResult(tagType, -601, ""+ex.getMessage());
			Logger.warn(ExploreDataManager.TAG, "Exception:-601 "+ex.getMessage());
		}
	}

}
