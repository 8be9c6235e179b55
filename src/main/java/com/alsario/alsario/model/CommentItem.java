package com.alsario.alsario.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top-level comment of an answer with a preview of its replies in sonList.
 */
public final class CommentItem implements Serializable {

	/**
	 * Raise this value after incompatible field changes so old serialized copies are rejected.
	 */
	private static final long serialVersionUID = 20456570461400L;

	public String id;
	public String uid;
	public String answerId;
	public String answerUid;
	public String nickname;
	public String content;
	public String time;
	public String upVoteCount;
	public String avatar;
	/**
	 * sonCount counts all replies; sonList is only a preview and may hold fewer.
	 */
	public int sonCount;
	public boolean voted;
	public boolean anonymous;
	public boolean verified;
	public ArrayList<CommentInfo> sonList;
}
