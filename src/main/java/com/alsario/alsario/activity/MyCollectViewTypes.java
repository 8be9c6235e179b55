/*
 * Tells the favorites adapter which holder class draws each row, choosing it from that row's
 * UserFeed action.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.model.UserFeed;

final class MyCollectViewTypes implements ViewHolderFactory {
    final MyCollectActivity activity;

    MyCollectViewTypes(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean enabled(int position) {
        return true;
    }

    @Override
    public final int getViewTypeCount() {
        // If UNKNOWN is the last MessageType constant, its ordinal plus one is the number of
        // constants.
        return MessageType.UNKNOWN.ordinal() + 1;
    }

    @Override
    public final Class<? extends BaseHolder> viewHolderAtPosition(int position) {
        // Items built by FavoriteListListener all carry the action "AnsweredQuestion", so those
        // rows map to the same holder.
        return MessageType.classForName(((UserFeed) activity.favorites.get(position)).action);
    }
}
