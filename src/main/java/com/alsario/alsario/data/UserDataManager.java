/*
 * A singleton that sends the user endpoints (follow lists, follow and unfollow, user info, user
 * details and notification settings) through one RequestSender. Each public method builds a POST
 * request whose URL is the base URL plus "user/" plus an endpoint name. It attaches a success
 * listener and an error listener that carry the caller's tag and callback, then queues the
 * request. Results arrive later through those listeners, never as return values. The stored
 * context is read by the error listeners to report failures.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.adapter.PersonAdapter.PersonHolder;
import com.alsario.alsario.adapter.UserListAdapter.ItemActionCallback;
import com.alsario.alsario.adapter.UserListAdapter.UserViewHolder;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

public final class UserDataManager {

    static String TAG = "UserDataManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserDataManager instance;
    /**
     * A public field; every request built in this class goes through it.
     */
    public RequestSender requestQueue;
    /**
     * Package-private, so listeners in this package such as UserErrorListener and
     * UserRelationErrorListener can read it.
     */
    Context context;

    private UserDataManager(final Context context) {
        super();
        this.context = context;
        // The RequestSender gets the same "user/" prefix that starts every URL path and request
        // tag built below.
        this.requestQueue = new RequestSender(context, "user/");
    }

    public static UserDataManager getInstance() {
        // The first call takes its context from AppContext.getInstance(), so AppContext must be
        // ready before this manager is first used.
        if (instance == null) {
            instance = new UserDataManager(AppContext.getInstance().context);
        }
        return instance;
    }

    // Shared by the paged user list endpoints under "user/".
    private void requestPaged(final String tag, final String uid,
            final String targetUid, final int page, final ResultCallback callback, final String method) {
        // The request's tag is set to the same "user/" + method path as the URL; every builder
        // below follows this pattern.
        final com.android.volley.Request request;
        (request = new UidPageTargetRequest(this, ApiUrls.getBaseUrl()
                + "user/" + method, new UserListListener(this, callback, tag),
                new UserListErrorListener(this, tag, callback), uid, page, targetUid)).setTag("user/"
                + method);
        // Queueing hands the request to RequestSender; the outcome comes back through
        // UserListListener or UserListErrorListener.
        this.requestQueue.addToQueue(request);
    }

    /**
     * Used by follow and unFollow. For example, follow("t", "u1", "u2", cb) posts uid=u1 and
     * targetUid=u2 to user/follow, and UserDataListener later calls cb.onResult("t", code,
     * result).
     */
    private void requestUser(final String tag, final String uid,
            final String targetUid, final ResultCallback callback, final String method) {
        final com.android.volley.Request request;
        (request = new UserRelationRequest(this, ApiUrls.getBaseUrl()
                + "user/" + method, new UserDataListener(this, callback, tag),
                new UserErrorListener(this, tag, callback), uid, targetUid)).setTag("user/" + method);
        this.requestQueue.addToQueue(request);
    }

    /**
     * The caller picks the endpoint name, and the target uid is read from userProfile.uid. The
     * profile and the view holder travel with both listeners, so the ItemActionCallback learns
     * which list item a result or failure belongs to.
     */
    public final void getUserDetail(final String tag, final String uid,
            final UserProfile userProfile, final UserViewHolder userViewHolder,
            final ItemActionCallback itemActionCallback, final String method) {
        final com.android.volley.Request request;
        (request = new UserDetailRequest(this, ApiUrls.getBaseUrl()
                + "user/" + method, new UserRelationListener(this,
                itemActionCallback, tag, userProfile, userViewHolder), new UserRelationErrorListener(this,
                itemActionCallback, tag, userProfile, userViewHolder), uid,
                userProfile)).setTag("user/" + method);
        this.requestQueue.addToQueue(request);
    }

    /**
     * The endpoint path is fixed and only the requester's uid is sent.
     */
    public final void getNotifySetting(final String tag, final String uid,
            final ResultCallback callback) {
        final com.android.volley.Request request;
        (request = new UidRequest(this, ApiUrls.getBaseUrl()
                + "user/getNotifySetting", new NotifySettingListener(this, callback, tag),
                new NotifySettingErrorListener(this, tag, callback), uid)).setTag("user/getNotifySetting");
        this.requestQueue.addToQueue(request);
    }

    /**
     * getCommonFollows, getFollows and getFans differ only in the endpoint name they pass to
     * requestPaged.
     */
    public final void getCommonFollows(final String tag, final String uid,
            final String targetUid, final int page, final ResultCallback resultCallback) {
        this.requestPaged(tag, uid, targetUid, page, resultCallback, "getCommonFollows");
    }

    /**
     * userMethod becomes the endpoint path. position and personHolder go to both listeners, so the
     * FollowCallback can tell which row the answer is for.
     */
    public final void callUserMethod(final String tag, final String uid,
            final String targetUid, final com.alsario.alsario.adapter.PersonAdapter.FollowCallback followCallback,
            final String userMethod, final int position, final PersonHolder personHolder) {
        Logger.info("UserDataManager", " userMethod=" + userMethod);
        final com.android.volley.Request request;
        (request = new UserMethodRequest(this, ApiUrls.getBaseUrl()
                + "user/" + userMethod, new UserActionListener(this,
                followCallback, tag, position, personHolder), new UserActionErrorListener(this,
                followCallback, tag, position, personHolder), uid, targetUid))
                .setTag("user/" + userMethod);
        this.requestQueue.addToQueue(request);
    }

    /**
     * On success, UserInfoListener turns the "data" object into a UserProfile before calling back.
     */
    public final void getUserInfo(final String tag, final String uid,
            final String targetUid, final ResultCallback callback) {
        final com.android.volley.Request request;
        (request = new UserInfoRequest(this, ApiUrls.getBaseUrl() + "user/info",
                new UserInfoListener(this, callback, tag),
                new UserInfoErrorListener(this, tag, callback), uid, targetUid)).setTag("user/info");
        this.requestQueue.addToQueue(request);
    }

    public final void getFollows(final String tag, final String uid,
            final String targetUid, final int page, final ResultCallback resultCallback) {
        this.requestPaged(tag, uid, targetUid, page, resultCallback, "getFollows");
    }

    public final void follow(final String tag, final String uid,
            final String targetUid, final ResultCallback callback) {
        this.requestUser(tag, uid, targetUid, callback, "follow");
    }

    public final void getFans(final String tag, final String uid,
            final String targetUid, final int page, final ResultCallback resultCallback) {
        this.requestPaged(tag, uid, targetUid, page, resultCallback, "getFans");
    }

    public final void unFollow(final String tag, final String uid,
            final String targetUid, final ResultCallback callback) {
        this.requestUser(tag, uid, targetUid, callback, "unFollow");
    }
}
