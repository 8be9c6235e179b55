package com.alsario.alsario.model;

import java.io.Serializable;

/**
 * One reply under a top-level comment; parentId and parentUid point at that comment and its author.
 */
public final class CommentInfo implements Serializable {

	/**
	 * Raise this value after incompatible field changes; copies serialized under another value
	 * then fail to deserialize.
	 */
	private static final long serialVersionUID = 20456570461401L;

	public String id;
	public String uid;
	public String answerId;
	public String answerUid;
	public String parentId;
	public String parentUid;
	public int parentSonCount;
	public String nickname;
	public String refNickname;
	public String avatar;
	public String content;
	public String time;
	/**
	 * Kept as a string; parse it before doing arithmetic.
	 */
	public String upVoteCount;
	public boolean voted;
	public boolean anonymous;
	public boolean verified;
}
