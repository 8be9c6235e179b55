/*
 * On a tap, moves the dynamic fragment's list selection to the position given by the
 * pull-to-refresh view's top. This happens only while that fragment shows the "HomeFeed" feed with
 * the "all" sub-type and its list view exists.
 */
package com.alsario.alsario.fragment.main;

import android.view.View;
import android.widget.ListView;

import com.alsario.alsario.fragment.DynamicFragment;

final class ScrollToTopListener implements View.OnClickListener {
	final HomePageFragment homeFragment;
	final DynamicFragment dynamicFragment;
	ScrollToTopListener(HomePageFragment homeFragment,
			DynamicFragment dynamicFragment) {
		this.homeFragment = homeFragment;
		this.dynamicFragment = dynamicFragment;
	}

	@Override
	public final void onClick(View v) {
		DynamicFragment dFragment = dynamicFragment;
		if ("HomeFeed" == dFragment.feedType
				&& "all" == dFragment.subType
				&& dFragment.listView != null) {
			((ListView) dFragment.listView.getRefreshableView()).setSelection(dFragment.listView.getTop());
		}
	}
	
}
