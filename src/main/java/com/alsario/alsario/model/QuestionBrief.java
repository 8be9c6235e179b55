/*
 * Holds the short form of a question, as shown in lists and feeds, and fills it from a fastjson
 * object. Question.copyFromQuestionBrief and Answer.copyFromQuestion read from it.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class QuestionBrief implements Serializable {

	private static final long serialVersionUID = 2045657046601306L;
	
	private String id;
	private String createdAt;
	public String type;
	public String time;
	public String questionId;
	public String questionTitle;
	public String description;
	public boolean followed;
	public String shareUrl;
	/**
	 * Package-private; Question.copyFromQuestionBrief reads it directly.
	 */
	String followCount;
	public String answerCount;
	
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				type = json.getString("type");
				time = json.getString("time");
				// time falls back to "", and answerCount and followCount fall back to "0", so the
				// readers of this object get no null there after a successful parse.
				if(time == null){
					time = "";
				}
				createdAt = json.getString("createdAt");
				followed = json.getBooleanValue("isFollowed");
				questionId = json.getString("questionId");
				questionTitle = json.getString("questionTitle");
				shareUrl = json.getString("shareUrl");
				answerCount = json.getString("answerCount");
				if(answerCount == null){
					answerCount = "0";
				}
				followCount = json.getString("followCount");
				if(followCount == null){
					followCount = "0";
				}
				description = json.getString("description");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
