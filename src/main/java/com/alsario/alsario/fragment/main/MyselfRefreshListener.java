/*
 * Reloads the profile when the user pulls the profile screen's scroll view; MyselfDataCallback
 * ends the refresh animation when the "info" reply arrives.
 */
package com.alsario.alsario.fragment.main;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MyselfRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final MyselfFragment fragment;
	MyselfRefreshListener(MyselfFragment myselfFragment) {
		this.fragment = myselfFragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadUserInfo();
	}
	
}
