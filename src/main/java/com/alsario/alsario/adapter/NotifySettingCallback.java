/*
 * Applies the server's reply to a notification-setting change: for the "setNotifySetting" tag with
 * code 200 it unchecks every stored row, checks the adapter's selectedIndex, redraws the list and
 * shows a confirmation toast; any other code goes to ErrorHandler.
 */
package com.alsario.alsario.adapter;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class NotifySettingCallback
  implements ResultCallback
{
  final NotifySettingAdapter adapter;

  NotifySettingCallback(NotifySettingAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onResult(String tag, int code, Object result)
  {
	  // The tag is compared by reference, not with equals.
	  if ( tag == "setNotifySetting" ) {
		  if (code == 200) {
			  for (String key : this.adapter.selectionMap.keySet() ) {
				  this.adapter.selectionMap.put(key, false);
	          }
			  this.adapter.selectionMap.put(String.valueOf(this.adapter.selectedIndex), true);
	
			  this.adapter.notifyDataSetChanged();
			  ToastUtils.showCustomToast(this.adapter.context2, this.adapter.context2.getResources().getString(R.string.setting_done_str));
		  }  else if (ErrorHandler.handleError(this.adapter.context2, code, result)) {}
	  }
  }
}
