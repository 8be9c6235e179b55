/*
 * Supplies view holder classes for the detail screen's feedItems. Each item is cast to Gallery and
 * its caption is mapped through MessageType.classForName. Every position is enabled.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.model.Gallery;

final class ProductDetailViewTypeAdapter implements ViewHolderFactory {
    final ProductDetailActivity activity;

    @Override
    public final boolean enabled(int i) {
        return true;
    }

    ProductDetailViewTypeAdapter(ProductDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final int getViewTypeCount() {
        // Adding one to the ordinal counts UNKNOWN itself. For example, an ordinal of 4 gives 5
        // view types.
        return MessageType.UNKNOWN.ordinal() + 1;
    }

    @Override
    public final Class<? extends BaseHolder> viewHolderAtPosition(int i) {
        Gallery gallery = (Gallery) activity.feedItems.get(i);
        return MessageType.classForName(gallery.caption);
    }
}
