/*
 * Runs on the handler's thread, parsing a successful HTTP body as JSON and passing the result
 * code, with either its data object or its message, to the callback.
 */
package com.alsario.alsario.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.logger.Logger;

final class JsonResponseTask implements Runnable
{
	final HttpManager.HttpTask task;
	
	JsonResponseTask(HttpManager.HttpTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// A null callback or an empty body ends here without any callback.
			if ((task.callback == null) || TextUtils.isEmpty(task.response))
			{
				return;
			}
			Logger.info("HttpManager", " tagType=" + task.tagType + " response=" + task.response);
			JSONObject json = JSON.parseObject(task.response);
			int resultCode = Integer.parseInt(json.getString("code"));
			
			// Codes 200 and -103 deliver the "data" object, all others the "message" text
			if ((resultCode == 200) || (resultCode == -103))
			{
				JSONObject jsonData = json.getJSONObject("data");
				task.callback.onResult(task.tagType, resultCode, jsonData);
			}
			else
			{
				String message = json.getString("message");
				task.callback.onResult(task.tagType, resultCode, message);
			}
		}
		catch (Exception e)
		{
			// Bad JSON or a missing or non-numeric "code" lands here and is reported as -601 with
			// the exception message.
			task.callback.onResult(task.tagType, -601, "" + e.getMessage());
			Logger.warn("HttpManager", "Exception:-601 " + e.getMessage());
		}
	}
}
