/*
 * Handles a failed third-party user save request in Volley. The VolleyError itself is discarded,
 * and only the owning manager's context, the tag and the result callback are passed to
 * ErrorHandler.handleError.
 */
package com.alsario.alsario.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;

public final class SaveThirdUserErrorListener implements Response.ErrorListener
{
  final OauthDataManager manager;
  final String tagType;
  final ResultCallback callback;

  public SaveThirdUserErrorListener(OauthDataManager manager, String tagType, ResultCallback callback)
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
