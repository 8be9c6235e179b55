package com.alsario.alsario.model.bean.user;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A fashion user (潮人) as the discover banner lists it; FashionUserDetailActivity loads the rest.
 */
public final class FashionUserItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String nickname;
	public String headline;

	/**
	 * Fills the item from JSON; null input is ignored.
	 */
	public final void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		// fastjson's getString returns null for an absent key, so missing fields become null;
		// every call overwrites all three fields.
		id = json.getString("id");
		nickname = json.getString("nickname");
		headline = json.getString("headline");
	}
}
