/*
 * Holds one linked external account and fills it from a fastjson object: its type, local uid,
 * tokens with their expiry values, the external profile, and two flags.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class ThirdPartyBinding implements Serializable {

	private static final long serialVersionUID = 204568570461999L;
	public String type;
	public String uid;
	
	public String accessToken;
	private String accessExpiresIn;
	private String refreshToken;
	private String refreshExpiresIn;
	public String thirdAvatar;
	public String thirdNickname;
	public String thirdUid;
	public boolean webBind;
	public String openId;
	public boolean showBindAccount;
	
	/**
	 * Expiry values are kept as the raw strings from the JSON and are not parsed. "isWebBind" and
	 * "isShowBindAccount" read false when missing. A null json changes nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			try {
				type = json.getString("type");
				uid = json.getString("uid");
				
				accessToken = json.getString("accessToken");
				accessExpiresIn = json.getString("accessExpiresIn");
				refreshToken = json.getString("refreshToken");
				refreshExpiresIn = json.getString("refreshExpiresIn");
				thirdAvatar = json.getString("thirdAvatar");
				thirdNickname = json.getString("thirdNickname");
				thirdUid = json.getString("thirdUid");
				openId = json.getString("openId");
				webBind = json.getBooleanValue("isWebBind");
				showBindAccount = json.getBooleanValue("isShowBindAccount");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
