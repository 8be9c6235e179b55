/*
 * Reports a recommend-user response under tagType: code 200 delivers the JSONArray at data.list,
 * other codes deliver "message", and parse failures deliver -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

// 处理返回 data.list 的 Json 请求结果
public final class RecommendUserResponseListener implements Response.Listener{
	final ExploreDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	public RecommendUserResponseListener(ExploreDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}
	@Override
	public final void onResponse(Object arg0) {
		String response=(String)arg0;
		// A null callback or an empty body ends handling here, so onResult
		// is never called.
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			Logger.info(ExploreDataManager.TAG," tagType="+tagType+" response="+response);
			try
			{
				JSONObject resp=JSON.parseObject(response);
				// Example: {"code":"200","data":{"list":[...]}} passes that list, and
				// {"code":"500","message":"m"} passes "m".
				int code=Integer.parseInt(resp.getString("code"));
				
				if(code==200)
				{
					JSONObject data=resp.getJSONObject("data");
					// When the code is 200 but "data" is absent, no onResult call is made for that
					// response.
					if(data!=null){
						JSONArray array=data.getJSONArray("list");
						callback.onResult(tagType,code, array);
					}

				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType, code,message);
				}
			}
			catch(Exception ex)
			{
				// Exceptions thrown from onResult are caught too, which produces a second call
				// with -601.
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(ExploreDataManager.TAG, "Exception:-601 "+ex.getMessage());
			}
	
		}
	}
}
