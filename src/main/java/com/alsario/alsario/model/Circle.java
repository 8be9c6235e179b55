/*
 * Holds a circle's name, description, avatar, counts and header fields, and fills them from a
 * fastjson object. parseJson is the only behaviour, and it overwrites fields in the order they are
 * listed.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class Circle implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String description;
	public String relationType;
	public String avatar;
	
	private String answerCount;
	private String review;
	private String question;
	public String essence;
	public String followCount;
	private String upVoteCount;
	private String updateCount;
	private String todayCount;
	public boolean featured;
	public boolean hot;
	/**
	 * Header background image URL and the Q&A count text of the topic page.
	 */
	public String background;
	public String qa;
	
	/**
	 * followCount, upVoteCount, updateCount and todayCount fall back to "0" when missing.
	 * answerCount, review, question and essence stay null. featured is never read here, so it
	 * keeps its previous value.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				name = json.getString("name");
				description = json.getString("description");
				relationType = json.getString("relationType");
				avatar = json.getString("avatar");
				answerCount = json.getString("answerCount");
				review = json.getString("review");
				question = json.getString("question");
				essence = json.getString("essence");
				followCount = json.getString("followCount");
				if(followCount == null){
					followCount = "0";
				}
				upVoteCount = json.getString("upVoteCount");
				if(upVoteCount == null){
					upVoteCount = "0";
				}
				updateCount = json.getString("updateCount");
				if(updateCount == null){
					updateCount = "0";
				}
				todayCount = json.getString("todayCount");
				if(todayCount == null){
					todayCount = "0";
				}
				// getBooleanValue gives false when "hot" is absent.
				hot = json.getBooleanValue("hot");
				background = json.getString("background");
				qa = json.getString("qa");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
