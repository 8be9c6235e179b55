package com.alsario.alsario.data;

import android.content.Context;

import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.RequestSender;

/*
*    Singleton holding the context and the request sender for commodity data
*/
public final class CommodityDataManager {

    static String TAG = "CommodityDataManager";
    private static CommodityDataManager instance;
    Context context;
    public RequestSender cache;
    public RequestSender requestQueue;

    private CommodityDataManager(Context context) {
        this.context = context;
        // Requests for this manager are sent under the "commodity/" path prefix.
        this.cache = new RequestSender(context, "commodity/");
        this.requestQueue = this.cache;
    }

    /*
     *  Returns the shared instance, creating it on first use
     * */
    public static CommodityDataManager getInstance() {
        if (instance == null) {
            // The application context is used, so the singleton does not hold on to an Activity.
            instance = new CommodityDataManager(AppContext.getInstance().context);
        }
        return instance;
    }
}
