package com.alsario.alsario.model.entity.feature;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A feature (专题): a titled collection with a background image, shown in the discover banner and
 * in FeatureDetailActivity.
 */
public final class FeatureInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String imageUrl;
	public String description;
	public String qaCount;
	public String collectCount;
	public boolean collected;

	/**
	 * Fills the feature from JSON; null input is ignored. Counts default to "0".
	 */
	public final void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		id = json.getString("id");
		title = json.getString("title");
		// The JSON key is "image", not "imageUrl".
		imageUrl = json.getString("image");
		description = json.getString("description");
		// Only a missing key becomes "0"; a key that is present with a null value still yields
		// null.
		qaCount = json.containsKey("qaCount") ? json.getString("qaCount") : "0";
		collectCount = json.containsKey("collectCount") ? json.getString("collectCount") : "0";
		// getBooleanValue gives false when isCollected is absent, so an unknown state reads as not
		// collected.
		collected = json.getBooleanValue("isCollected");
	}
}
