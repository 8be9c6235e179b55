/*
 * Error listener for the set-email request. It drops the VolleyError and hands the
 * PassportManager's context, the tag and the callback to ErrorHandler.handleError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class SetEmailErrorListener
  implements Response.ErrorListener
{
  final PassportManager manager;
  final String tagType;
  final ResultCallback callback;

  public SetEmailErrorListener(PassportManager manager, String tagType, ResultCallback callback)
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
