/*
 * Answers the discover adapter's row queries: every row is enabled, and the view type count spans
 * the MessageType constants through UNKNOWN.
 */
package com.alsario.alsario.fragment.discover;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.notice.MessageType;

/**
 * Row types of the discover mix feed: each row's holder comes from its feed item's action.
 */
final class FeedItemListener implements ViewHolderFactory {
	final DiscoverCollectionFragment fragment;

	FeedItemListener(DiscoverCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getViewTypeCount() {
		return MessageType.UNKNOWN.ordinal() + 1;
	}

	@Override
	public final boolean enabled(int position) {
		return true;
	}

	@Override
	public final Class<? extends BaseHolder> viewHolderAtPosition(int position) {
		// Reads the fragment's items at call time, so position must match the rows the adapter is
		// showing.
		UserFeed feed = fragment.items.get(position);
		return MessageType.classForName(feed.action);
	}
}
