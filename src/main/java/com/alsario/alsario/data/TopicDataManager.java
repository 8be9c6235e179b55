/*
 * Topic request entry point backed by a lazily created singleton that owns one RequestSender with
 * the "topic/" prefix. Each public method joins ApiUrls.getBaseUrl with a "topic/..." path and
 * wraps it in a request. That request gets a success listener and an error listener that both
 * carry tagType and the callback, and is then tagged and queued. Results reach the caller later
 * through the callback, and the listeners read this manager's context and TAG directly.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

/**
 * 话题业务处理
 */
public final class TopicDataManager {

    static String TAG = TopicDataManager.class.getSimpleName();
    /**
     * requestQueue is assigned this same object, so both fields reach one sender.
     */
    public RequestSender requestManager;
    public RequestSender requestQueue;
    /**
     * The error listeners read this field directly when they hand failures to ErrorHandler.
     */
    Context context;
    private static TopicDataManager sInstance;
    
    /**
     * The first call takes the context from AppContext, and every later call returns the same
     * instance.
     */
    public static TopicDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new TopicDataManager(AppContext.getInstance().context);
        }
        return sInstance;
    }
    
    private TopicDataManager(Context context) {
        this.context = context;
        requestManager = new RequestSender(context, "topic/");
        requestQueue = requestManager;
    }

    /**
     * 获取用户关注的话题列表
     * 
     * @param tagType
     * @param uid
     * @param targetUid
     * @param page
     * @param callback
     */
    public final void getFollowedTopics(String tagType, String uid,
            String targetUid, int page, ResultCallback callback) {
        String url = ApiUrls.getBaseUrl() + "topic/getFollowedTopic";

        UserPageRequest request = new UserPageRequest(this, url,
                new JsonDataListener(this, callback, tagType),
                new DataErrorListener(this, tagType, callback), uid,
                targetUid, page);
        // The tag is set to the same relative path that was joined onto the base URL.
        request.setTag("topic/getFollowedTopic");
        requestManager.addToQueue(request);
    }

    /**
     * 取消关注话题
     * 
     * @param tagType
     * @param topicId
     * @param uid
     * @param callback
     */
    public final void unfollowTopic(String tagType, String topicId,
            String uid, ResultCallback callback) {
        String url = ApiUrls.getBaseUrl() + "topic/unFollow";

        // On code 200 the handler passes a null payload. The request sends uid and topicId as
        // "uid" and "id", but only when they are non-empty.
        TopicUnfollowRequest request = new TopicUnfollowRequest(
                this, url, new TopicUnfollowResponseHandler(this, callback, tagType),
                new TopicUnfollowErrorListener(this, tagType, callback), uid, topicId);
        // Tagging each request with its relative path lets Volley's cancelAll(tag) target one
        // endpoint's requests.
        request.setTag("topic/unFollow");
        requestManager.addToQueue(request);
    }

    /**
     * 用户关注话题
     * 
     * @param tagType
     * @param topicId
     * @param uid
     * @param callback
     */
    public final void followTopic(String tagType, String topicId, String uid,
            ResultCallback callback) {
        String url = ApiUrls.getBaseUrl() + "topic/follow";

        // This uses the same wiring as unfollowTopic, with the follow request and its own handler
        // and error listener.
        TopicFollowRequest request = new TopicFollowRequest(
                this, url, new TopicFollowResponseHandler(this, callback, tagType),
                new TopicFollowErrorListener(this, tagType, callback), uid, topicId);
        request.setTag("topic/follow");
        requestManager.addToQueue(request);
    }

    /**
     * 获取品牌列表
     */
    public final void getBrands(String tagType, String uid, int page, ResultCallback callback) {
    	String url = ApiUrls.getBaseUrl() + "topic/getBrands";
        // Here page comes before uid, and on code 200 the success handler gives the callback the
        // reply's "data" object.
        PagedIdRequest request = new PagedIdRequest(this, url, 
        		new TopicFetchResponseHandler(this, callback, tagType),
        		new BrandRetryErrorListener(this, tagType, callback),
        		page, uid);
        request.setTag("topic/getBrands");
        requestManager.addToQueue(request);
    }
    
    /**
     * Unlike the other methods, the tag passed to both listeners is fixed at "info" rather than
     * supplied by the caller.
     */
    public final void getTopicInfo(String id, String uid, ResultCallback callback) {
        String url = ApiUrls.getBaseUrl() + "topic/info";
        UserIdRequest request = new UserIdRequest(this, url,
                new PublicTopicResponseHandler(this, callback, "info"),
                new TopicRetryErrorListener(this, "info", callback), uid, id);
        request.setTag("topic/info");
        requestManager.addToQueue(request);
    }

}
