package com.alsario.alsario.data;

import android.content.Context;
import android.text.TextUtils;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net.HttpManager;
import com.alsario.alsario.net2.ApiUrls;

import java.util.TreeMap;

/**
 * Data access for question endpoints; each call posts to a path under the "question/" prefix
 * through the base class.
 */
public final class QuestionDataManager extends BaseDataManager {
	private static String TAG = QuestionDataManager.class.getSimpleName();
    private static QuestionDataManager sInstance;

    private QuestionDataManager(Context context, String pathPrefix) {
		super(context, pathPrefix);
	}
    
	/**
	 * Lazily creates one shared instance bound to the application context; the null check is not
	 * synchronized.
	 */
	public static QuestionDataManager getInstance() {
        if (sInstance == null) {
        	sInstance = new QuestionDataManager(AppContext.getInstance().context, "question/");
        }
        return sInstance;
    }

	/**
	 * 关注
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public final void follow(String tagType, String uid, String id,
			ResultCallback callback) {
		// A TreeMap keeps parameters in key order, so "id" always comes before "uid" in what is
		// passed on.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		// The endpoint name is joined to the "question/" prefix by postRequest, giving a path such
		// as "question/follow".
		postRequest(tagType, "follow", params, callback);
	}

	/**
	 * 不关注
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public final void unFollow(String tagType, String uid, String id,
			ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		// The server path is "unFollow" with a capital F, which differs from the method name's
		// casing.
		postRequest(tagType, "unFollow", params, callback);
	}

	/**
	 * 获取问题信息
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public final void getInfo(String tagType, String uid, String id,
			ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		postRequest(tagType, "info", params, callback);
	}

	/**
	 * 获取问题已邀请用户列表
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public final void getInvitedUsers(String tagType, String uid, String id,
			ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		postRequest(tagType, "getInvitedUsers", params, callback);
	}

	/**
	 * 问题回答列表
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * @param callback
	 */
	public final void getAnswer(String tagType, String uid, String id,
			ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		postRequest(tagType, "getAnswer", params, callback);
	}
	
	/**
	 * 删除问题评论
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 *            问题评论ID
	 * @param answerId
	 * @param callback
	 */
	public final void deleteComment(String tagType, String uid, String id,
			String answerId, ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);
		params.put("answerId", answerId);

		// The method is named deleteComment but posts to "delComment"; both "id" and "answerId"
		// are sent.
		postRequest(tagType, "delComment", params, callback);
	}

	/**
	 * 点赞
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * 			     回答ID
	 * @param callback
	 */
	public final void up(String tagType, String uid, String id, ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		postRequest(tagType, "up", params, callback);
	}
	
	/**
	 * 收藏
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * 			     回答ID
	 * @param callback
	 */
	public final void favorite(String tagType, String uid, String id, ResultCallback callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);
		
		postRequest(tagType, "favorite", params, callback);
	}
	
	/**
	 * 取消收藏
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * 			     回答ID
	 * @param callback
	 */
	public final void unfavorite(String tagType, String uid, String id, ResultCallback callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);
		
		postRequest(tagType, "unfavorite", params, callback);
	}
	
	/**
	 * 评论点赞
	 * 
	 * @param tagType
	 *            标记类型
	 * @param uid
	 * @param id
	 * 			     评论ID
	 * @param callback
	 */
	public final void upComment(String tagType, String id, String uid, ResultCallback callback) {
		// The parameter order here is id before uid, unlike the other methods, so callers must
		// pass the comment id second.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);

		postRequest(tagType, "upComment", params, callback);
	}
	
	/**
	 * 评论或回复
	 * 
	 * @param tagType
	 * 
	 * @param uid
	 * 				当前用户Uid
	 * @param answerId
	 * 					回答Id
	 * @param content
	 * 					评论内容
	 * @param parentId
	 * 					父评论id
	 * @param parentUid
	 * 					被回复人uid
	 * @param quoteId
	 * 					被引用的评论id
	 * @param callback     
	 */
	public final void addComment(String tagType, String uid, String answerId, 
			String content, String parentId, String parentUid, String quoteId ,
			ResultCallback callback) {
		// Unlike the other calls, empty or null values are left out entirely, so a top-level
		// comment simply omits parentId, parentUid and quoteId.
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		if (!TextUtils.isEmpty(answerId)) {
			params.put("answerId", answerId);
		}
		if(!TextUtils.isEmpty(content)){
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(parentId)) {
			params.put("parentId", parentId);
		}
		if(!TextUtils.isEmpty(parentUid)){
			params.put("parentUid", parentUid);
		}
		if(!TextUtils.isEmpty(quoteId)){
			params.put("quoteId", quoteId);
		}
		postRequest(tagType, "addComment", params, callback);
	}
	
	/**
	 * 添加问题
	 * 
	 * @param tagType
	 *            请求标记
	 * @param uid
	 *            登录用户id
	 * @param topicId
	 *            话题id
	 * @param title
	 *            问题标题
	 * @param content
	 *            问题内容
	 * @param original
	 *            是否匿名（true 是 false 否）
	 */
	public final void addQuestion(String tagType, String uid, String topicId,
			String title, String content, boolean original,
			ResultCallback callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("topicId", topicId);		
		params.put("title", title);
		// The question body is sent under the key "description", not "content".
		params.put("description", content);
		// The flag is sent as the text "true" or "false"; the parameter name original is what
		// carries the anonymous choice.
		params.put("isAnonymous", String.valueOf(original));
		// This bypasses postRequest and builds the full URL itself, e.g. base URL + "question/" +
		// "add", then sends through HttpManager.
		String url = ApiUrls.getBaseUrl() + pathPrefix + "add";

		HttpManager.getInstance().submitPost(tagType, url, params, callback);
	}
	
	/**
	 * 编辑问题
	 * 
	 * @param tagType
	 *            请求标记
	 * @param uid
	 *            登录用户id
	 * @param topicId
	 *            话题id
	 * @param title
	 *            问题标题
	 * @param content
	 *            问题内容
	 * @param original
	 *            是否匿名（true 是 false 否）
	 */
	public final void editQuestion(String tagType, String uid, String topicId,
			String title, String content, boolean original, String id,
			ResultCallback callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("topicId", topicId);		
		// Editing needs the question id in addition to the fields sent by addQuestion.
		params.put("id", id);
		params.put("title", title);
		params.put("description", content);
		params.put("isAnonymous", String.valueOf(original));
		String url = ApiUrls.getBaseUrl() + pathPrefix + "edit";

		HttpManager.getInstance().submitPost(tagType, url, params, callback);
	}
	
	/**
	 * 添加回答
	 * 
	 * @param tagType
	 *            请求标记
	 * @param uid
	 *            登录用户id
	 * @param id
	 * 			    问题ID		
	 * @param content
	 *            回答内容
	 * @param isAnonymous
	 * 			true 是 false 否      
	 */
	public final void addAnswer(String tagType, String uid, String id,
			String content, boolean isAnonymous, ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		// Here "id" is the question being answered, while in editAnswer it is the answer itself.
		params.put("id", id);		
		params.put("content", content);
		params.put("isAnonymous", String.valueOf(isAnonymous));
		String url = ApiUrls.getBaseUrl() + pathPrefix + "addAnswer";

		HttpManager.getInstance().submitPost(tagType, url, params, callback);
	}
	
	/**
	 * 编辑回答
	 * 
	 * @param tagType
	 *            请求标记
	 * @param uid
	 *            登录用户id
	 * @param id
	 * 			    回答ID		
	 * @param content
	 *            回答内容
	 * @param isAnonymous
	 * 			true 是 false 否      
	 */
	public final void editAnswer(String tagType, String uid, String id,
			String content, boolean isAnonymous, ResultCallback callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("uid", uid);
		params.put("id", id);		
		params.put("content", content);
		params.put("isAnonymous", String.valueOf(isAnonymous));
		String url = ApiUrls.getBaseUrl() + pathPrefix + "editAnswer";

		HttpManager.getInstance().submitPost(tagType, url, params, callback);
	}
	
}
