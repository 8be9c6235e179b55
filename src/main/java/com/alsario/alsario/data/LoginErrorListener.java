package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.LoginCallback;

/**
 * Unlike the other error listeners, this does not use ErrorHandler; it reports -1 with Volley's
 * message.
 */
final class LoginErrorListener
  implements Response.ErrorListener
{
  final PassportManager manager;
  final LoginCallback callback;

  LoginErrorListener(PassportManager manager, LoginCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    if (this.callback != null)
    {
      // error.getMessage() may be null, and it is passed on as is.
      this.callback.onResult(-1, error.getMessage());
    }
  }
}
