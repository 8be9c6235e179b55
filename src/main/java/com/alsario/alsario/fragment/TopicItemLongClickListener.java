package com.alsario.alsario.fragment;

import android.view.View;

/**
 * Long-press on the topic feed list: nothing in the code says what it does, so the press is left
 * to the list (not consumed).
 */
final class TopicItemLongClickListener implements View.OnLongClickListener {

	final TopicDynamicFragment2 fragment;

	TopicItemLongClickListener(TopicDynamicFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The long press is not consumed, so a normal click can still fire on release.
		return false;
	}
}
