package com.alsario.alsario.user.tag;

import com.alsario.alsario.model.UserProfile;

import java.io.Serializable;

/**
 * One private-letter conversation as listed on the letters page, and the session a chat screen is
 * opened with; targetUid is the other party.
 */
public final class ChatMessage implements Serializable {

    /**
     * Keep this value fixed: changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = 20456570461137L;

    public String id;
    public String targetUid;
    public String nickname;
    public String avatar;
    public String content;
    public String lastMessage;
    /** Number of unread letters, kept as the integer text the server sends. */
    public String unreadCount;
    public boolean read;
    /** Whether the last letter of the conversation was sent by this user. */
    public boolean replied;
    public String time;
    public String createdAt;

    /**
     * Starts a conversation with the given user: a new chat has no id yet, so the server finds it
     * by targetUid.
     */
    public final void fillFromProfile(UserProfile profile) {
        // A null profile leaves the object unchanged; id is never set here and keeps whatever it
        // held.
        if (profile != null) {
            targetUid = profile.uid;
            nickname = profile.nickname;
            avatar = profile.avatar;
        }
    }
}
