/*
 * Serializable holder for one chat: a uid, avatar and nickname together with the list of
 * ChatMessage2 messages.
 */
package com.alsario.alsario.model.bean.chat;

import com.alsario.alsario.user.tag.ChatMessage2;

import java.io.Serializable;
import java.util.List;

public final class ChatSession implements Serializable {

    private static final long serialVersionUID = 20456570461136L;

    public String uid;
    public String avatar;
    public String nickname;
    public List<ChatMessage2> messages;
}
