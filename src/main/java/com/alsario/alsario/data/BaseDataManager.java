/*
 * Sends POST requests for one API area: each manager holds a path prefix and a RequestSender built
 * for the same context and prefix, and postRequest joins them into a full URL and hands a
 * PostRequest, whose listeners report to the caller's callback, to that sender's queue.
 */
package com.alsario.alsario.data;

import android.content.Context;

import java.util.TreeMap;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

public class BaseDataManager{
    static String logTag = "BaseDataManager";
    protected Context context;
    protected String pathPrefix;
    protected RequestSender requester;

    public BaseDataManager(Context context, String pathPrefix) {
        this.context = context;
        this.pathPrefix = pathPrefix;
        this.requester = new RequestSender(context,pathPrefix);
    }

    /*process post request*/
    public final void postRequest(String tagType, String path, TreeMap params,ResultCallback callback){
        Logger.info(logTag, "postRequest tagType=" + tagType);
        // The URL is the base URL, then the prefix, then the path; with prefix "user/" and path
        // "login" it ends in "user/login".
        String url = ApiUrls.getBaseUrl() + pathPrefix + path;//post取法
        com.android.volley.Request verifycodeRequest = new PostRequest(BaseDataManager.this,
                url,
                new TolerantDataListener(BaseDataManager.this, callback, tagType),
                new EmailCodeErrorListener(BaseDataManager.this, tagType, callback),
                params, tagType);
        verifycodeRequest.setTag(pathPrefix + path);
        requester.addToQueue(verifycodeRequest);
    }
}
