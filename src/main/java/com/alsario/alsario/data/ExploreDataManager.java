/*
 * Holds a single lazily created manager for the explore module, whose RequestSender sends requests
 * under the "explore/" prefix; the first getInstance call builds it from the application context
 * and later calls return it.
 */
package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.RequestSender;

/**
 发现模块
 */
public final class ExploreDataManager {

    static String TAG = "ExploreDataManager";

    private static ExploreDataManager instance;

    Context context;
    public RequestSender requester;

    private ExploreDataManager(Context context) {
        this.context = context;
        this.requester = new RequestSender(context, "explore/");
    }

    public static ExploreDataManager getInstance() {
        if (instance == null) {
            instance = new ExploreDataManager(AppContext.getInstance().context);
        }
        return instance;
    }

}
