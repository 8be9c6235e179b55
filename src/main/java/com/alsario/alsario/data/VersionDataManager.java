/*
 * Lazily created singleton that sends the version check. checkVersion builds a request to the base
 * URL plus "version/check", attaches VersionCheckListener for replies and SplashBackClickListener
 * for failures, tags the request, and queues it on versionCache, a RequestSender built with the
 * "version/" prefix.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.net2.RequestSender;

public final class VersionDataManager {
    private static VersionDataManager instance = null;
    static String TAG = "VersionDataManager";

    Context context;
    public RequestSender versionCache;
    

    private VersionDataManager(Context context) {
        this.context = context;
        versionCache = new RequestSender(context, "version/");
    }

    /**
     * 获取VersionDataManager实例
     * 
     * @return 返回VersionDataManager实例
     */
    public static VersionDataManager getInstance() {
        // The first call builds the instance from AppContext's context, and later calls return
        // that same instance.
        if (instance == null) {
            instance = new VersionDataManager(AppContext.getInstance().context);
        }
        return instance;
    }
    

    /**
     * Asks the server whether a newer version than versionCode exists; VersionCheckListener hands a
     * VersionInfo to the callback.
     */
    public final void checkVersion(String tagType, int versionCode, ResultCallback callback) {
        String url = ApiUrls.getBaseUrl() + "version/check";
        TopicFocusClickListener request = new TopicFocusClickListener(this, url,
                new VersionCheckListener(this, callback, tagType),
                new SplashBackClickListener(this, tagType, callback), versionCode);
        // Every version-check request carries the same "version/check" tag.
        request.setTag("version/check");
        versionCache.addToQueue(request);
    }
}
