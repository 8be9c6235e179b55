package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Unlike the other error listeners, the login form does not use ErrorHandler; it reports -1 with
 * Volley's message. Built with a key and a ResultCallback, every network failure goes to
 * ErrorHandler under the key. The VolleyError is discarded.
 */
public final class LoginErrorListener
  implements Response.ErrorListener
{
  final PassportManager manager;
  final LoginCallback callback;
  final String key;
  final ResultCallback resultCallback;

  LoginErrorListener(PassportManager manager, LoginCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
    this.key = null;
    this.resultCallback = null;
  }

  public LoginErrorListener(PassportManager manager, String key, ResultCallback callback)
  {
    this.manager = manager;
    this.callback = null;
    this.key = key;
    this.resultCallback = callback;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    if (this.resultCallback != null)
    {
      // manager.context is looked up when the error fires.
      ErrorHandler.handleError(manager.context, key, resultCallback);
      return;
    }
    if (this.callback != null)
    {
      // error.getMessage() may be null, and it is passed on as is.
      this.callback.onResult(-1, error.getMessage());
    }
  }
}
