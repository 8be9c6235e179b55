/*
 * On any failure of the send-email-code request, passes the manager's context, the tagType and the
 * callback to ErrorHandler.handleError. The VolleyError is not read, so its details never reach
 * the callback.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class SendEmailCodeErrorListener
  implements Response.ErrorListener
{
  final PassportManager manager;
  final String tagType;
  final ResultCallback callback;

  SendEmailCodeErrorListener(PassportManager manager, String tagType, ResultCallback callback)
  {
    this.manager = manager;
    this.tagType = tagType;
    this.callback = callback;
  }

  @Override
  public final void onErrorResponse(VolleyError error)
  {
    ErrorHandler.handleError(this.manager.context, this.tagType, this.callback);
  }
}
