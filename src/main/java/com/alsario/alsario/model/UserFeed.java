/*
 * Holds one user feed entry: who acted, the topic, a question and a growing list of answer
 * summaries. parseJson fills only the user, topic and validation fields. The caller sets feedType
 * and action before calling it, and fills question and answers separately.
 */
package com.alsario.alsario.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public final class UserFeed implements Serializable {
	private static final long serialVersionUID = 20456857046601306L;
	public String feedType;
	public String action;
	
	public String uid;
	public String nickname;
	public String avatar;
	public boolean anonymous;
	
	public String topicId;
	public String topicName;
	public String topicAvatar;
	
	private String verifiedName;
	public boolean verified;
	/**
	 * Starts true and changes only when the JSON has a non-empty "validate" value.
	 */
	public boolean validated = true;
	
	public String extra;
	public QuestionBrief question;
	/**
	 * Created empty here, so addAnswer never meets a null list. Nothing removes duplicates.
	 */
	public ArrayList<AnswerSummary> answers = new ArrayList<AnswerSummary>();
	
	public final void parseJson(JSONObject json) {
		try {
			if (json != null) {
				// feedType and action are not read from the JSON in this method, so they must be
				// set before the call. A personal feed of a published question takes uid from
				// "questionUid"; every other case takes it from "uid".
				if("PersonalUserFeed".equals(feedType) && "PublishedQuestion".equals(action)){
					uid = json.getString("questionUid");
				}else{
					uid = json.getString("uid");
				}
				nickname = json.getString("nickname");
				avatar = json.getString("avatar");
				anonymous = json.getBooleanValue("isAnonymous");
				topicAvatar = json.getString("topicAvatar");
				topicName = json.getString("topicName");
				topicId = json.getString("topicId");
				
				verifiedName = json.getString("verifiedName");
				verified = json.getBooleanValue("verified");
				
				// Reading "validate" as a string first keeps the default true when the key is
				// absent.
				String valid = json.getString("validate");
				if(!TextUtils.isEmpty(valid)){
					validated = json.getBooleanValue("validate");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void addAnswer(AnswerSummary answer) {
		answers.add(answer);
	}
}
