package com.alsario.alsario.user.tag;

import java.io.Serializable;

/**
 * One letter in a chat; type 1 is the user's own (shown on the right), 0 the other side's.
 */
public final class ChatMessage2 implements Serializable {

    /**
     * Keep this value fixed; it differs from ChatMessage's.
     */
    private static final long serialVersionUID = 20456570461138L;

    public String id;
    public String messageId;
    public int type;
    /**
     * Nothing in this class keeps mine, isSelf and type in agreement; each is set on its own.
     */
    public boolean mine;
    public boolean isSelf;
    /** The other party, who sent the letter when type is 0. */
    public String userId;
    public String avatar;
    public String nickname;
    public String content;
    public String createdAt;
    public String time;
}
