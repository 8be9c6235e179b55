/*
 * Makes a view act like the system back key by calling the activity's onBackPressed.
 */
package com.alsario.alsario.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
