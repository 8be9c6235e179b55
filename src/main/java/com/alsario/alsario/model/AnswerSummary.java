/*
 * Holds the short form of an answer, as it appears in a feed, and fills it from a fastjson object.
 * Answer.copyFromSummary and UserFeed.addAnswer take it as input.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class AnswerSummary implements Serializable {

	private static final long serialVersionUID = 204565746601306L;

	public String answerId;
	public String answerUid;
	public String answerNickname;
	public String answerHeadline;
	public String answerImage;
	public String answerContentShort;
	public
    String questionTitle;
	
	public String favoriteCount;
	public boolean favorite;
	public String commentCount;
	public String upVoteCount;
	public boolean voted;
	public String shareUrl;
	
	public boolean anonymous;
	private boolean verified;
	private String verifiedName;
	
	/**
	 * The keys differ from the field names, for example "upVote" for upVoteCount and "isVoted" for
	 * voted. commentCount and favoriteCount fall back to "0", but upVoteCount stays null when its
	 * key is absent. A null json changes nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				answerId = json.getString("answerId");
				answerUid = json.getString("answerUid");
				answerNickname = json.getString("answerNickname");
				answerHeadline = json.getString("answerHeadline");
				answerContentShort = json.getString("answerContentShort");
				answerImage = json.getString("answerImage");
				upVoteCount = json.getString("upVote");
				voted = json.getBooleanValue("isVoted");
				commentCount = json.getString("commentCount");
				if(commentCount == null){
					commentCount = "0";
				}
				favorite = json.getBooleanValue("isFavorite");
				favoriteCount = json.getString("favoriteCount");
				if(favoriteCount == null){
					favoriteCount = "0";
				}
				questionTitle = json.getString("questionTitle");
				shareUrl = json.getString("shareUrl");
				
				// The verification fields come from keys with the "answer" prefix, and booleans
				// read false when their key is missing.
				verified = json.getBooleanValue("answerVerified");
				verifiedName = json.getString("answerVerifiedName");
				anonymous = json.getBooleanValue("isAnonymous");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
