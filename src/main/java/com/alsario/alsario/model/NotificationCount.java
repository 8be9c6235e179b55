/*
 * Holds the per-category notification counts as strings, read from capitalized keys. Most of these
 * keys match the action types that Notification sorts.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class NotificationCount implements Serializable {

	private static final long serialVersionUID = 1L;

	public String follower;
	public String up;
	public String favorite;
	public String comment;
	public String commentRe;
	public String answerComment;
	public String at;
	public String newAnswer;
	public String newReview;

	public String invite;
	public String sendPrivateMessage;

	/**
	 * Missing keys stay null; there is no "0" fallback here, unlike the other models. A null json
	 * changes nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				follower = json.getString("Follower");
				up = json.getString("Up");
				favorite = json.getString("Favorite");
				comment = json.getString("Comment");
				commentRe = json.getString("CommentRe");
				// AnswerComment, NewReview and SendPrivateMessage have no matching branch in
				// Notification's type sorting.
				answerComment = json.getString("AnswerComment");
				at = json.getString("At");
				newAnswer = json.getString("NewAnswer");
				newReview = json.getString("NewReview");

				invite = json.getString("Invite");
				sendPrivateMessage = json.getString("SendPrivateMessage");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
