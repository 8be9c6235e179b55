/*
 * Toggles the product's bought mark on the server. When the activity's bought flag is set, the
 * click queues a commodity/unbought request; otherwise it queues commodity/bought. Each request
 * carries the session id and product id. Both listeners report to the activity's requestCallback
 * with the tag "unbought" or "bought", and the detail screen's result handler then sets the flag
 * and refreshes the text. The flag is not changed here, so a second tap before the reply sends the
 * same request again. Nothing is sent while productInfo is null.
 */
package com.alsario.alsario.activity;

import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.BoughtErrorListener;
import com.alsario.alsario.data.BoughtRequest;
import com.alsario.alsario.data.BoughtResponseListener;
import com.alsario.alsario.data.CommodityDataManager;
import com.alsario.alsario.data.UnboughtErrorListener;
import com.alsario.alsario.data.UnboughtRequest;
import com.alsario.alsario.data.UnboughtResponseListener;
import com.alsario.alsario.net2.ApiUrls;

final class ProductDetailBoughtClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailBoughtClickListener(ProductDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        if (activity.productInfo != null) {
            // The branch follows the last confirmed state. For example, bought == true means this
            // tap removes the mark.
            if (activity.bought) {
                CommodityDataManager commodityDataManager = CommodityDataManager.getInstance();
                String sessionId = AppContext.getInstance().getSessionId();
                String productId = activity.productInfo.id;
                ResultCallback callback = activity.requestCallback;
                String url = ApiUrls.getBaseUrl() + "commodity/unbought";
                Request request = new UnboughtRequest(commodityDataManager, url,
                        new UnboughtResponseListener(commodityDataManager, callback, "unbought"),
                        new UnboughtErrorListener(commodityDataManager, "unbought", callback), sessionId, productId);
                // The queue tag is the endpoint path. It is separate from the callback tag that
                // the result handler matches.
                request.setTag("commodity/unbought");
                commodityDataManager.requestQueue.addToQueue(request);
            } else {
                CommodityDataManager commodityDataManager = CommodityDataManager.getInstance();
                String sessionId = AppContext.getInstance().getSessionId();
                String productId = activity.productInfo.id;
                ResultCallback callback = activity.requestCallback;
                String url = ApiUrls.getBaseUrl() + "commodity/bought";
                Request request = new BoughtRequest(commodityDataManager, url,
                        new BoughtResponseListener(commodityDataManager, callback, "bought"),
                        new BoughtErrorListener(commodityDataManager, "bought", callback), sessionId, productId);
                request.setTag("commodity/bought");
                commodityDataManager.requestQueue.addToQueue(request);
            }
        }
    }
}
