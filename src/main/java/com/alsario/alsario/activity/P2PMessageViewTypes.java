/*
 * Tells the chat adapter which holder draws each message, chosen from the ChatMessage2 type code
 * through MessageViewType.
 */
package com.alsario.alsario.activity;

import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.notice.MessageType;
import com.alsario.alsario.notice.MessageViewType;
import com.alsario.alsario.user.tag.ChatMessage2;

final class P2PMessageViewTypes implements ViewHolderFactory {
    final P2PMessageActivity activity;

    P2PMessageViewTypes(P2PMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean enabled(int position) {
        return true;
    }

    @Override
    public final int getViewTypeCount() {
        // The count is the ordinal of MessageType.UNKNOWN plus one, the same value the favorites
        // screen reports, even though the holders here come from MessageViewType.
        return MessageType.UNKNOWN.ordinal() + 1;
    }

    @Override
    public final Class<? extends BaseHolder> viewHolderAtPosition(int position) {
        return MessageViewType.classForCode(((ChatMessage2) activity.messages.get(position)).type);
    }
}
