/*
 * Builds the signed POST form for saving a user's third-party account binding. Volley calls
 * getParams when it builds the body. It copies uid and the non-empty binding fields into a sorted
 * map, logs the map and signs it.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.alsario.alsario.model.ThirdPartyBinding;
import com.alsario.alsario.util.RequestSigner;

public final class SaveThirdUserRequest
extends StringRequest{
	final OauthDataManager api;
	final ThirdPartyBinding thirdUser;
	final String uid;
	
	public SaveThirdUserRequest(OauthDataManager api,
			 String url,
			 Response.Listener listener, 
			 Response.ErrorListener errorListener,
			 ThirdPartyBinding user,
			 String uid
			 )
	{
		super(Method.POST, url, listener, errorListener);
		
		this.api=api;
		this.thirdUser=user;
		this.uid=uid;
	}
	@Override
	protected final Map<String, String> getParams() {
		// A TreeMap keeps the keys in the order openId, thirdAvatar, thirdNickname, type, uid. The
		// later cast to TreeMap relies on this concrete type.
		Map<String,String> params=new TreeMap<String,String>();
		
		// thirdUser must be non-null here. A null or empty field is left out of the form rather
		// than sent blank.
		if (!TextUtils.isEmpty(thirdUser.type))
		{	
			params.put("type", thirdUser.type);
		}
		
		if(!TextUtils.isEmpty(uid))
		{
			params.put("uid", uid);
		}
		
		if(!TextUtils.isEmpty(thirdUser.openId))
		{
			params.put("openId", thirdUser.openId);
		}
		
		if(!TextUtils.isEmpty(thirdUser.thirdNickname))
		{
			params.put("thirdNickname", thirdUser.thirdNickname);
		}
		
		if(!TextUtils.isEmpty(thirdUser.thirdAvatar))
		{
			params.put("thirdAvatar", thirdUser.thirdAvatar);
		}
		
		// Logs the map at error level before RequestSigner.sign runs.
		Log.e("OauthDataManager ==", "map =="+params.toString());
		
		RequestSigner.sign((TreeMap<String, String>) params);
		return params;
	}

}
