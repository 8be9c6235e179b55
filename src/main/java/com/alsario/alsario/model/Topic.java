/*
 * Holds a topic's name, description, logo, images, counts and review setting, and fills them from
 * a fastjson object. The images list is rebuilt in place, and the other fields are direct key
 * lookups.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public final class Topic implements Serializable {

	private static final long serialVersionUID = 204568570461136L;
	
	public String id;
	public String name;
	public String description;
	public String logo;
	public ArrayList<String> images;
	private String background;
	public String score;
	public String followCount;
	public String reviewCount;
	private String upVoteCount;
	private String authorUid;
	public String relationType;
	private boolean allowReview;
	
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				name = json.getString("name");
				description = json.getString("description");
				logo = json.getString("logo");
				// The existing list is reused and cleared. A missing key keeps the earlier images,
				// and a null element throws, so the fields from background on are left unread.
				JSONArray jsonArray = json.getJSONArray("images");
				if(jsonArray != null){
					if(images == null){
						images = new ArrayList<String>();
					}
					images.clear();
					for(int i = 0; i < jsonArray.size(); i ++){
						images.add(jsonArray.get(i).toString());
					}
				}
				background = json.getString("background");
				score = json.getString("score");
				// No count here gets a "0" fallback, so missing counts stay null.
				followCount = json.getString("followCount");
				reviewCount = json.getString("reviewCount");
				upVoteCount = json.getString("upVoteCount");
				relationType = json.getString("relationType");
				authorUid = json.getString("authorUid");
				// allowReview reads false when "isAllowReview" is absent.
				allowReview = json.getBooleanValue("isAllowReview");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
