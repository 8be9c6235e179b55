/*
 * Handles the change-password result. Status 200 closes the password screen, and any other status,
 * with its data, goes to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.callback.LoginCallback;
import com.alsario.alsario.util.ErrorHandler;

final class PasswordCallback
  implements LoginCallback
{
  final PasswordActivty activity;

  PasswordCallback(PasswordActivty activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int status, Object data)
  {
    if (status == 200)
      this.activity.finish();
    else
      ErrorHandler.handleError(this.activity, status, data);
  }
}
