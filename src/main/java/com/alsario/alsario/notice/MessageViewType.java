/*
 * Maps a chat bubble code to its holder class: 0 gives LeftTextMessageHolder and 1 gives
 * RightTextMessageHolder.
 */
package com.alsario.alsario.notice;

import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.adapter.holder.message.LeftTextMessageHolder;
import com.alsario.alsario.adapter.holder.message.RightTextMessageHolder;

public enum MessageViewType {
    MESSAGE_TEXT_LEFT(0, LeftTextMessageHolder.class),
    MESSAGE_TEXT_RIGHT(1, RightTextMessageHolder.class),
    UNKNOWN(-1, LeftTextMessageHolder.class);

    private int code;
    private Class<? extends BaseHolder> viewClass;

    private MessageViewType(int code, Class<? extends BaseHolder> viewClass) {
        this.code = code;
        this.viewClass = viewClass;
    }

    /**
     * Any other code, including -1, ends the scan without a match and falls back to
     * LeftTextMessageHolder, so the result is never null.
     */
    public static Class<? extends BaseHolder> classForCode(int code) {
        MessageViewType[] types = values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            MessageViewType type = types[i];
            if(type.code == code) {
                return type.viewClass;
            }
        }

        return LeftTextMessageHolder.class;
    }
}
