package com.alsario.alsario.fragment.main;

import android.view.View;

import com.alsario.alsario.activity.SearchActivty;

/**
 * Opens search in its dynamic mode from the discover page's search bar.
 */
final class SearchClickListener implements View.OnClickListener {
	final DiscoverFragment2 fragment;

	SearchClickListener(DiscoverFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Looks up the fragment's activity at tap time rather than storing it.
		SearchActivty.start(fragment.getActivity(), SearchActivty.TYPE_DYNAMIC);
	}
}
