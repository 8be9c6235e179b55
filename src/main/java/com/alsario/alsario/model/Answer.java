/*
 * Holds one answer as a serializable model and fills it from a fastjson object, from an
 * AnswerSummary, or just the question title from a QuestionBrief. parseJson reads each field by
 * its key, puts "0" in place of the four missing count strings and "" in place of a missing time,
 * and rebuilds voteUsers in place as UserProfile objects. The two copy methods overwrite only the
 * fields they name, so calling one after parseJson keeps the rest of the parsed data.
 */
package com.alsario.alsario.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public final class Answer implements Serializable {

	private static final long serialVersionUID = 2045683704461136L;
	
	public String id;
	public String questionId;
	public String questionTitle;
	private String questionDescShort;
	
	private String type;
	public String uid;
	private String urlToken;
	public String avatar;
	public String nickname;
	public String headline;
	public String content;
	public String contentShort;
	/**
	 * Starts true and changes only when the JSON carries a non-empty "validate" value.
	 */
	public boolean validated = true;
	
	public boolean anonymous;
	public String createdAt;
	public String updatedAt;
	public boolean mySelf;
	/**
	 * Whether this user may edit the answer although not its author.
	 */
	public boolean canEdit;
	public String upVoteCount;
	public String favoriteCount;
	private String shareCount;
	public String commentCount;
	public boolean favorite;
	public boolean verified;
	private boolean hidden;
	public String voteStatus;
	public ArrayList<UserProfile> voteUsers;
	
	public String image;
	public String relationType;
	public String time;
	public String shareUrl;
	
	/**
	 * A null json leaves every field as it was. An exception stops parsing partway: fields read
	 * before it are set, and later fields keep their earlier values.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				questionId = json.getString("questionId");
				questionTitle = json.getString("questionTitle");
				questionDescShort = json.getString("questionDescShort");
				type = json.getString("type");
				uid = json.getString("uid");
				urlToken = json.getString("urlToken");
				avatar = json.getString("avatar");
				nickname = json.getString("nickname");
				headline = json.getString("headline");
				content = json.getString("content");
				contentShort = json.getString("contentShort");
				anonymous = json.getBooleanValue("isAnonymous");
				createdAt = json.getString("createdAt");
				updatedAt = json.getString("updatedAt");
				mySelf = json.getBooleanValue("mySelf");
				canEdit = json.getBooleanValue("canEdit");
				upVoteCount = json.getString("upVoteCount");
				// Counts stay strings; getString gives null for a missing key, and "0" replaces it
				// so display code always has a number.
				if(upVoteCount == null){
					upVoteCount = "0";
				}
				favoriteCount = json.getString("favoriteCount");
				if(favoriteCount == null){
					favoriteCount = "0";
				}
				shareCount = json.getString("shareCount");
				if(shareCount == null){
					shareCount = "0";
				}
				commentCount = json.getString("commentCount");
				if(commentCount == null){
					commentCount = "0";
				}
				favorite = json.getBooleanValue("isFavorite");
				hidden = json.getBooleanValue("isHidden");
				voteStatus = json.getString("voteStatus");
				
				// The existing list is reused and cleared before refilling, so a missing
				// "voteUsers" key keeps the previous list. An element that is not a JSON object
				// fails the cast and ends parsing through the catch below.
				JSONArray voteJsonArray = json.getJSONArray("voteUsers");
				if(voteJsonArray != null){
					if(voteUsers == null){
						voteUsers = new ArrayList<UserProfile>();
					}
					voteUsers.clear();
					for(int i = 0; i < voteJsonArray.size(); i ++){
						JSONObject user = (JSONObject) voteJsonArray.get(i);
						UserProfile p = new UserProfile();
						p.fillFromJson(user);
						voteUsers.add(p);
					}
				}
				
				image = json.getString("image");
				relationType = json.getString("relationType");
				time = json.getString("time");
				if(time == null){
					time = "";
				}
				shareUrl = json.getString("shareUrl");
				verified = json.getBooleanValue("verified");
				
				
				// Reading the value as a string first tells an absent key apart from false. A
				// missing "validate" keeps the default true, where getBooleanValue alone would
				// give false.
				String valid = json.getString("validate");
				if(!TextUtils.isEmpty(valid)){
					validated = json.getBooleanValue("validate");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Overwrites only id, author, counts and favorite. upVoteCount comes from the summary without
	 * the "0" fallback, so it is null when the summary had no "upVote" key. A null summary changes
	 * nothing.
	 */
	public final void copyFromSummary(AnswerSummary summary){
		if(summary != null){
			try {
				id = summary.answerId;
				nickname = summary.answerNickname;
				headline = summary.answerHeadline;
				upVoteCount = summary.upVoteCount;
				commentCount = summary.commentCount;
				favorite = summary.favorite;
				favoriteCount = summary.favoriteCount;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies only questionTitle; a null question changes nothing.
	 */
	public final void copyFromQuestion(QuestionBrief question){
		if(question != null){
			try {
                questionTitle = question.questionTitle;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
