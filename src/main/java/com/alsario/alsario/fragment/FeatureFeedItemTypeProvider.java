/*
 * Tells the list adapter which holder class draws each row, by mapping the row's action through
 * MessageType.classForName, and how many view types it should expect.
 */
package com.alsario.alsario.fragment;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.notice.MessageType;

/**
 * Row types of the collected-features list, from each row's action like the other feeds.
 */
final class FeatureFeedItemTypeProvider implements ViewHolderFactory {

    final FeatureFeedFragment fragment;

    FeatureFeedItemTypeProvider(FeatureFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<? extends BaseHolder> viewHolderAtPosition(int position) {
        // Reads the fragment's live items, so the position must be valid for items as they stand
        // at the time of the call.
        UserFeed userFeed = fragment.items.get(position);
        return MessageType.classForName(userFeed.action);
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the MessageType constants from the first through UNKNOWN.
        return MessageType.UNKNOWN.ordinal() + 1;
    }
}
