/*
 * Holds a question's text, flags, counts and topic, and fills them either from a fastjson object
 * or from a QuestionBrief. parseJson reads the full set of fields. copyFromQuestionBrief
 * overwrites only id, title, follow relation and the two counts, leaving the rest untouched.
 */
package com.alsario.alsario.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class Question implements Serializable {

	private static final long serialVersionUID = 204568370461136L;
	
	public String id;
	public String authorUid;
	public String title;
	public String description;
	private boolean allowAnswer;
	public boolean anonymous;
	private boolean locked;
	
	private String upVoteCount;
	private boolean mySelf;
	public String relationType;
	public boolean answered;
	public String answerId;
	private String createdAt;
	private String updatedAt;
	public String followCount;
	public String answerCount;
	public String topicId;
	public String topicName;
	public String shareUrl;
	/**
	 * Starts true and changes only when the JSON has a non-empty "validate" value.
	 */
	public boolean validated = true;
	
	/**
	 * followCount, answerCount and upVoteCount fall back to "0" when missing. All booleans read
	 * false when their key is absent. A null json changes nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				authorUid = json.getString("authorUid");
				title = json.getString("title");
				description = json.getString("description");
				allowAnswer = json.getBooleanValue("isAllowAnswer");
				anonymous = json.getBooleanValue("isAnonymous");
				locked = json.getBooleanValue("isLocked");
				createdAt = json.getString("createdAt");
				updatedAt = json.getString("updatedAt");
				followCount = json.getString("followCount");
				if(followCount == null){
					followCount = "0";
				}
				answerCount = json.getString("answerCount");
				if(answerCount == null){
					answerCount = "0";
				}
				upVoteCount = json.getString("upVoteCount");
				if(upVoteCount == null){
					upVoteCount = "0";
				}
				mySelf = json.getBooleanValue("mySelf");
				relationType = json.getString("relationType");
				// The key is "isAnswer", not "isAnswered".
				answered = json.getBooleanValue("isAnswer");
				topicId = json.getString("topicId");
				topicName = json.getString("topicName");
				answerId = json.getString("answerId");
				shareUrl = json.getString("shareUrl");
				// Reading "validate" as a string first keeps the default true when the key is
				// absent, where getBooleanValue alone would give false.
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
	 * The followed flag becomes relationType "Follow" or "UnFollow". The counts are copied as they
	 * are; they are never null when the brief came through its parseJson. followCount is
	 * package-private in QuestionBrief and is readable here because both classes share the
	 * package.
	 */
	public final void copyFromQuestionBrief(QuestionBrief question){
		try {
			if(question != null){
				id = question.questionId;
				title = question.questionTitle;
				if(question.followed){
					relationType = "Follow";
				}else{
					relationType = "UnFollow";
				}
				answerCount = question.answerCount;
				followCount = question.followCount;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
