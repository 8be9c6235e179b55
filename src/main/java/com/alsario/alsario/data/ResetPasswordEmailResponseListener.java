/*
 * Reports an email password-reset response under tagType: code 200 passes the whole parsed
 * response object, other codes pass its "message", and parse failures pass -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class ResetPasswordEmailResponseListener
  implements Response.Listener
{
  final PassportManager manager;
  final ResultCallback callback;
  final String tagType;

  public ResetPasswordEmailResponseListener(PassportManager manager, ResultCallback callback, String tagType)
  {
    this.manager = manager;
    this.callback = callback;
    this.tagType = tagType;
  }

  @Override
  public final void onResponse(Object object)
  {
    String response = (String)object;

    // A null callback or an empty body skips everything, including the log line.
    if ((this.callback != null) && (!TextUtils.isEmpty(response)))
    {
      Logger.info(PassportManager.TAG, " tagType=" + this.tagType + " response=" + response);
      try
      {
        JSONObject jsonResult = JSON.parseObject(response);

        int code = Integer.parseInt(jsonResult.getString("code"));
        if (code == 200)
        {
          // Unlike the other listeners, success hands over the full response and not its "data"
          // field, so the callback receives the code and message fields as well.
          this.callback.onResult(this.tagType, code, jsonResult);
        }
        else
        {
          String message = jsonResult.getString("message");
          this.callback.onResult(this.tagType, code, message);
        }
      }
      catch (Exception e)
      {
        // Exceptions thrown by onResult above also arrive here and cause a second onResult call
        // with -601.
        this.callback.onResult(this.tagType, -601, "" + e.getMessage());
        Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
      }
    }
  }
}
