/*
 * Opens the settings screen with the fragment's current profile, which is still null if the "info"
 * reply has not arrived.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;

import com.alsario.alsario.activity.SettingActivity;

final class SettingClickListener implements View.OnClickListener {
	final MyselfFragment fragment;
	SettingClickListener(MyselfFragment myselfFragment) {
		this.fragment = myselfFragment;
	}
	@Override
	public final void onClick(View v) {
		SettingActivity.start(fragment.getActivity(),fragment.userInfo);
	}
	
}
