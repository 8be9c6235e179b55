/*
 * Holds a product's author, text, category, brand, images and counts, and fills them from a
 * fastjson object. The images list is rebuilt in place, and every other field is a plain string or
 * key lookup.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public final class Product implements Serializable {

	private static final long serialVersionUID = 204568570461149L;
	
	public String id;
	public String uid;
	public String name;
	public String time;
	public String nickname;
	public String avatar;
	public String description;
	public String categoryId;
	public String brandId;
	private String maxPrice;
	private String boughtCount;
	
	public ArrayList<String> images;
	public String score;
	public String followCount;
	public String reviewCount;
	private String upVoteCount;
	public String relationType;
	private String authorUid;
	
	/**
	 * No count here gets a "0" fallback, so any missing count stays null. A null json changes
	 * nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				id = json.getString("id");
				uid = json.getString("uid");
				name = json.getString("name");
				time = json.getString("time");
				nickname = json.getString("nickname");
				avatar = json.getString("avatar");
				description = json.getString("description");
				categoryId = json.getString("categoryId");
				brandId = json.getString("brandId");
				maxPrice = json.getString("maxPrice");
				
				// The existing list is reused and cleared. A missing "images" key keeps the
				// previous list, and each element is stored through toString.
				JSONArray jsonArray = json.getJSONArray("images");
				if(jsonArray != null){
					if(images == null){
						images = new ArrayList<String>();
					}
					images.clear();
					for(int i = 0; i < jsonArray.size(); i ++){
						// A null element throws here and ends parsing through the catch.
						// boughtCount and the fields after it then keep their earlier values,
						// because they are read after the images.
						images.add(jsonArray.get(i).toString());
					}
				}
				boughtCount = json.getString("boughtCount");
				score = json.getString("score");
				followCount = json.getString("followCount");
				reviewCount = json.getString("reviewCount");
				upVoteCount = json.getString("upVoteCount");
				relationType = json.getString("relationType");
				authorUid = json.getString("authorUid");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
