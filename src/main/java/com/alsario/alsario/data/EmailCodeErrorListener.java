/*
 * Reports a failed Volley request by handing the manager's context, the caller's tagType and its
 * callback to ErrorHandler.handleError. The VolleyError itself is never read, so nothing about the
 * cause of the failure reaches the callback from here.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

final class EmailCodeErrorListener
  implements Response.ErrorListener
{
  final BaseDataManager manager;
  final String tagType;
  final ResultCallback callback;

  EmailCodeErrorListener(BaseDataManager manager, String tagType, ResultCallback callback)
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
