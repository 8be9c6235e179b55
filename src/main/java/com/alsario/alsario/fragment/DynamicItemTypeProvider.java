/*
 * Picks the view-holder class for each row of a DynamicFragment feed list, so the adapter can use
 * a different row layout for each kind of feed item. The holder is looked up through MessageType
 * from the item's action string. The type count spans every MessageType constant up to and
 * including UNKNOWN.
 */
package com.alsario.alsario.fragment;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.model.UserFeed;

/**
 * 首页Feed项的ViewType提供
 * 
 *
 */
final class DynamicItemTypeProvider implements ViewHolderFactory {

    final DynamicFragment fragment ;
    
    DynamicItemTypeProvider(DynamicFragment fragment){
        this.fragment = fragment ;
    }
    @Override
    public Class<? extends BaseHolder> viewHolderAtPosition(int position) {
        UserFeed userFeed = fragment.feedItems.get(position);
        return MessageType.classForName(userFeed.action);
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return MessageType.UNKNOWN.ordinal() + 1;
    }
}
