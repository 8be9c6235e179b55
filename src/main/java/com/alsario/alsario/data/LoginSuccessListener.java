/*
 * Handles the login endpoint's reply. The body is parsed as JSON. A code of 200 stores the
 * returned uid as the app-wide session id, copies it and the profile fields into CacheManager, and
 * then hands the data object to the callback. Any other code passes the server's message to the
 * callback instead. When the callback is null or the body is empty, nothing is parsed and the
 * callback is never called.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.util.storage.CacheManager;

final class LoginSuccessListener
  implements Response.Listener
{
  final PassportManager manager;
  final LoginCallback callback;

  LoginSuccessListener(PassportManager manager, LoginCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void onResponse(Object object)
  {
    String response = (String)object;

    if ((this.callback != null) && (!TextUtils.isEmpty(response)))
    {
      Logger.info(PassportManager.TAG, " postPassportData  response=" + response);

      // Malformed JSON, a non-numeric code or a missing data object is caught below and reported
      // as -601, as the other listeners do, instead of throwing out of onResponse.
      try
      {
      JSONObject jsonResult = JSON.parseObject(response);

      // The code is read as a string and then parsed, so a reply whose code is missing makes
      // parseInt throw NumberFormatException. That exception is a RuntimeException and ends in the
      // -601 branch.
      int code = Integer.parseInt(jsonResult.getString("code"));
      if (code == 200)
      {
        JSONObject data = jsonResult.getJSONObject("data");
        String nativeSessionId = data.getString("uid");
        AppContext.getInstance().sessionId = nativeSessionId;
        CacheManager.getInstance(this.manager.context).setCache00(nativeSessionId);
        CacheManager.getInstance(this.manager.context).setCache02(nativeSessionId);

        CacheManager.getInstance(this.manager.context).setCache03(data.getString("email"));
        CacheManager.getInstance(this.manager.context).setCache04(data.getString("nickname"));
        CacheManager.getInstance(this.manager.context).setCache10(data.getString("avatar"));
        CacheManager.getInstance(this.manager.context).setCache11(data.getString("urlToken"));
        // The callback runs only after every cache write, so code that reacts to it can already
        // read the stored session and profile values.
        this.callback.onResult(code, data);
      }
      else
      {
        String message = jsonResult.getString("message");
        this.callback.onResult(code, message);
      }
      }
      catch (RuntimeException e)
      {
        this.callback.onResult(-601, "" + e.getMessage());
        Logger.warn(PassportManager.TAG, "Exception:-601 " + e.getMessage());
      }
    }
  }
}
