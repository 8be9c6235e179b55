/*
 * Reports a mobile password-reset response under tagType: code 200 passes a null payload, other
 * codes pass "message", and parse failures pass -601.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;

public final class ResetPasswordMobileResponseListener
  implements Response.Listener
{
  final PassportManager manager;
  final ResultCallback callback;
  final String tagType;

  public ResetPasswordMobileResponseListener(PassportManager manager, ResultCallback callback, String tagType)
  {
    this.manager = manager;
    this.callback = callback;
    this.tagType = tagType;
  }

  @Override
  public final void onResponse(Object object)
  {
    String response = (String)object;

    // Nothing is reported or logged when the callback is null or the body is empty.
    if ((this.callback != null) && (!TextUtils.isEmpty(response)))
    {
      Logger.info(PassportManager.TAG, " tagType=" + this.tagType + " response=" + response);
      try
      {
        JSONObject jsonResult = JSON.parseObject(response);
        // A missing or non-numeric "code" throws here; for example, {"code":"ok"} ends as -601
        // with the parse message.
        int code = Integer.parseInt(jsonResult.getString("code"));
        if (code == 200)
        {
          this.callback.onResult(this.tagType, code, null);
        }
        else
        {
          String message = jsonResult.getString("message");
          this.callback.onResult(this.tagType, code, message);
        }
      }
      catch (Exception error)
      {
        // onResult calls inside the try are covered as well, so a callback that throws is called a
        // second time with -601.
        this.callback.onResult(this.tagType, -601, "" + error.getMessage());
        Logger.warn(PassportManager.TAG, "Exception:-601 " + error.getMessage());
      }
    }
  }
}
