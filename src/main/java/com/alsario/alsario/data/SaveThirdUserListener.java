/*
 * Parses the server's string reply to the third-party user save request and makes one
 * ResultCallback.onResult call keyed by tagType. A non-200 code passes the server's message
 * through. A parse failure, or an exception thrown by the callback itself, is reported as code
 * -601 with the exception text.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.ThirdPartyBinding;

/**
 * On code 200, turns data into a ThirdPartyBinding before calling onResult.
 */
public final class SaveThirdUserListener  implements Response.Listener{
	final OauthDataManager api;
	final ResultCallback callback;
	final String tagType;
	
	public SaveThirdUserListener(OauthDataManager api,ResultCallback cb, String tagType)
	{
		this.api=api;
		this.callback=cb;
		this.tagType=tagType;
	}

	@Override
	public final void onResponse(Object arg0) {
		// The cast expects a String, as a StringRequest delivers. A null callback, or a null or
		// empty reply, ends the call with nothing logged or reported.
		String response=(String)arg0;
		
		if(callback!=null && !TextUtils.isEmpty(response))
		{
			Logger.info(OauthDataManager.tag," tagType="+tagType+" response="+response);
			try
			{
				JSONObject resp=JSON.parseObject(response);
				// A missing or non-numeric code makes parseInt throw, which lands in the -601
				// branch. For example, "code":"200" parses to 200.
				int code=Integer.parseInt(resp.getString("code"));		
				
				if(code==200)
				{
					JSONObject data=resp.getJSONObject("data");		
					ThirdPartyBinding thirdParty=new ThirdPartyBinding();
					thirdParty.parseJson(data);
					this.callback.onResult(tagType, code, thirdParty);
				}
				else
				{
					String message=resp.getString("message");
					this.callback.onResult(tagType, code, message);
				}
			}
			catch(Exception ex)
			{
				this.callback.onResult(tagType, -601, ""+ex.getMessage());
				Logger.warn(OauthDataManager.tag, "Exception:-601 "+ex.getMessage());
			}
	
		}
	}

}
