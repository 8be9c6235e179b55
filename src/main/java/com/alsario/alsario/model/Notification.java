/*
 * Parses one notification from fastjson and then sorts it into a display typeCode. It stores the
 * viewer's id, splits the listed users into one singleUser or a userList array, and copies the
 * target ids from "targetData". The code then depends on the action "type", the "targetType", the
 * "userCount" text and whether answerUid equals the viewer's id. It uses -1 for any case it does
 * not support.
 */
package com.alsario.alsario.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public final class Notification implements Serializable {

	private static final long serialVersionUID = 204568570461362L;
	
	public String id;
	public String time;
	public boolean read = false;
	/**
	 * The codes come in pairs, one user then many: Up 0/1, Favorite 2/3, Follower 4/6, Follow 5/7,
	 * At 10/11. Perfect is 8, At on a question is 9, NewAnswer 12–15, Comment 16/17, CommentRe
	 * 18/19, Invite 20/21.
	 */
	public int typeCode = -1;
	
	public String uid;
	public String currentUid;
	public String title;
	
	/**
	 * When exactly one user is listed, only singleUser is set; with two or more, only userList is
	 * set. One call sets at most one of them.
	 */
	public String singleUser;
	public String[] userList;
	public String userCountText;
	public int userCount;
	
	public String questionId;
	public String answerId;
	
	public String parentId;
	public String commentId;
	public String answerUid;
	public String targetType;
	

	/**
	 * The uid argument is the viewer's id and goes into currentUid, which is separate from
	 * this.uid from the JSON. A non-numeric "userCount" makes Integer.parseInt throw; the catch
	 * then leaves typeCode at its previous value, which is -1 on a new object.
	 */
	public final void parseJson(JSONObject json , String uid) {
		try {
			int type = -1;
			if (json != null) {
				id = json.getString("id");
				read = json.getBooleanValue("isRead");
				// userCount and userCountText both come from "userCount". getIntValue gives 0 when
				// the key is missing, but the sorting below parses the text instead.
				userCount = json.getIntValue("userCount");
				time = json.getString("time");
				this.uid = json.getString("uid");
				userCountText = json.getString("userCount");
				currentUid = uid;
				
				targetType = json.getString("targetType");
				// Without "targetData", title and the target ids keep their earlier values.
				JSONObject targetData = json.getJSONObject("targetData");
				if(targetData != null){
					title = targetData.getString("title");
					answerId = targetData.getString("answerId");
					commentId = targetData.getString("commentId");
					parentId = targetData.getString("parentId");
					answerUid = targetData.getString("answerUid");
					questionId = targetData.getString("questionId");
				}
				JSONArray users = json.getJSONArray("userList");
				if(users != null && users.size() > 0){
					if(users.size() == 1){
						singleUser = users.get(0).toString();
					}else{
						userList = new String[users.size()];
						for(int i = 0; i < users.size(); i ++){
							userList[i] = users.get(i).toString();
						}
					}
				}
				
				String actionType = json.getString("type");
				String dataType = targetType;
				
				// Map the action type, target and number of users to a display type code; -1 means unsupported
				if ("NewAnswer".equals(actionType)) {
					// For example, NewAnswer on the viewer's own answer gives 15 when userCount is
					// "3", or 13 when it is "1" and one user is listed. On anyone else's answer
					// the same cases give 14 and 12.
					if(!TextUtils.isEmpty(answerUid) && !TextUtils.isEmpty(currentUid) && answerUid.equals(currentUid)){
						// A count above 1 is checked before singleUser, so a count of "2" takes
						// the many-users code even when one user is listed.
						if(userCountText != null && Integer.parseInt(userCountText) > 1){
							type = 15;
						}else if(!TextUtils.isEmpty(singleUser)){
							type = 13;
						}else{
							type = -1;
						}
					}else{
						if(userCountText != null && Integer.parseInt(userCountText) > 1){
							type = 14;
						}else if(!TextUtils.isEmpty(singleUser)){
							type = 12;
						}else{
							type = -1;
						}
					}
				} else if ("Comment".equals(actionType)) {
					if(userCountText != null && Integer.parseInt(userCountText) > 1){
						type = 17;
					}else if(!TextUtils.isEmpty(singleUser)){
						type = 16;
					}else{
						type = -1;
					}
				} else if ("CommentRe".equals(actionType)) {
					if(userCountText != null && Integer.parseInt(userCountText) > 1){
						type = 19;
					}else if(!TextUtils.isEmpty(singleUser)){
						type = 18;
					}else{
						type = -1;
					}
				} else if ("Invite".equals(actionType)) {
					if(userCountText != null && Integer.parseInt(userCountText) > 1){
						type = 21;
					}else if(!TextUtils.isEmpty(singleUser)){
						type = 20;
					}else{
						type = -1;
					}
				} else if ("At".equals(actionType)) {
					// Only Answer targets depend on the user count. A Question target always gives
					// 9, and any other or empty targetType gives -1.
					if(!TextUtils.isEmpty(dataType)){
						if(dataType.equals("Answer")){
							if(userCountText != null && Integer.parseInt(userCountText) > 1){
								type = 11;
							}else if(!TextUtils.isEmpty(singleUser)){
								type = 10;
							}else{
								type = -1;
							}
						}else if(dataType.equals("Question")){
							type = 9;
						}else{
							type = -1;
						}
					}else{
						type = -1;
					}
				} else if ("Follower".equals(actionType)) {
					// This branch checks singleUser first, the opposite order to the others, so
					// one listed user gives 4 even when the count text is above 1.
					if(!TextUtils.isEmpty(singleUser)){
						type = 4;
					}else{
						if(userCountText != null && Integer.parseInt(userCountText) > 1){
							type = 6;
						}else{
							type = -1;
						}
					}
				} else if ("Follow".equals(actionType)) {
					// Both codes need a non-empty title and answerUid equal to the viewer's id. A
					// count above 1 gives 7 and a count of exactly 1 gives 5; "0" or a failed
					// condition gives -1.
					if(userCountText != null  && Integer.parseInt(userCountText) > 1 && !TextUtils.isEmpty(title)
							&& !TextUtils.isEmpty(answerUid) && !TextUtils.isEmpty(currentUid)
							&& answerUid.equals(currentUid)){
						type = 7;
					}else if(userCountText != null  && Integer.parseInt(userCountText) == 1 && !TextUtils.isEmpty(title)
							&& !TextUtils.isEmpty(answerUid) && !TextUtils.isEmpty(currentUid)
							&& answerUid.equals(currentUid)){
						type = 5;
					}else{
						type = -1;
					}
				} else if ("Up".equals(actionType)) {
					if(userCountText != null  && Integer.parseInt(userCountText) > 1 ){
						type = 1;
					}else if(!TextUtils.isEmpty(singleUser)){
						type = 0;
					}else{
						type = -1;
					}
				} else if ("Favorite".equals(actionType)) {
					if(userCountText != null && Integer.parseInt(userCountText) > 1){
						type = 3;
					}else if(!TextUtils.isEmpty(singleUser)){
						type = 2;
					}else{
						type = -1;
					}
				} else if ("Perfect".equals(actionType)) {
					// Perfect gives 8 whatever the users or target.
					type = 8;
				} else {
					type = -1;
				}
				// Set only when json is non-null, so a null json leaves typeCode unchanged.
				typeCode = type;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
