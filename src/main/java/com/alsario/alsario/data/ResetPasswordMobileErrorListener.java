/*
 * Reports a failed mobile password reset by handing the PassportManager's context, tagType and
 * callback to ErrorHandler.handleError; the VolleyError is dropped.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class ResetPasswordMobileErrorListener
  implements Response.ErrorListener
{
  final PassportManager manager;
  final String tagType;
  final ResultCallback callback;

  public ResetPasswordMobileErrorListener(PassportManager manager, String tagType, ResultCallback callback)
  {
    this.manager = manager;
    this.tagType = tagType;
    this.callback = callback;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    // The manager's context is read at error time, so manager must be non-null then.
    ErrorHandler.handleError(this.manager.context, this.tagType, this.callback);
  }
}
