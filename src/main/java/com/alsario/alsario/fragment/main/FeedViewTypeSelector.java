/*
 * Tells the feed adapter which holder class draws each row, chosen from the action string of the
 * fragment's feed item at that position. Every row is enabled.
 */
package com.alsario.alsario.fragment.main;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.model.UserFeed;

final class FeedViewTypeSelector implements ViewHolderFactory {
	final DiscoverFragment fragment;
	FeedViewTypeSelector(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final boolean enabled(int position) {
		return true;
	}

	@Override
	public final int getViewTypeCount() {
		// Counts the constants up to and including UNKNOWN, since ordinal starts at zero.
		return MessageType.UNKNOWN.ordinal() + 1;
	}

	@Override
	public final Class<? extends BaseHolder> viewHolderAtPosition(int position) {
		UserFeed feed = fragment.feedItems.get(position);
		return MessageType.classForName(feed.action);
	}
	
}
