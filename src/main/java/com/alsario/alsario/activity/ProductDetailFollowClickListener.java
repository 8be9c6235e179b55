/*
 * Follow button for a product. The relationType on productInfo picks the request: "Follow" sends
 * commodity/unFollow and "UnFollow" sends commodity/follow, each with the session id and product
 * id. Any other value, an empty relationType or a null productInfo sends nothing. Replies reach
 * the activity's requestCallback tagged "unFollow" or "follow". The detail screen's result handler
 * then rewrites relationType and the button text, so local state changes only after the server
 * answers.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.CommodityDataManager;
import com.alsario.alsario.data.FollowCommodityErrorListener;
import com.alsario.alsario.data.FollowCommodityRequest;
import com.alsario.alsario.data.FollowCommodityResponseListener;
import com.alsario.alsario.data.UnfollowCommodityErrorListener;
import com.alsario.alsario.data.UnfollowCommodityRequest;
import com.alsario.alsario.data.UnfollowCommodityResponseListener;
import com.alsario.alsario.net2.ApiUrls;

final class ProductDetailFollowClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailFollowClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.productInfo != null && !TextUtils.isEmpty(activity.productInfo.relationType)) {
            // The comparison is exact and case-sensitive, so "follow" in lower case matches
            // neither branch.
            if ("Follow".equals(activity.productInfo.relationType)) {
                CommodityDataManager commodityDataManager = CommodityDataManager.getInstance();
                String sessionId = AppContext.getInstance().getSessionId();
                String productId = activity.productInfo.id;
                ResultCallback callback = activity.requestCallback;
                String url = ApiUrls.getBaseUrl() + "commodity/unFollow";
                // The response and error listeners share one callback tag, so the handler sees
                // success and failure under the same name.
                Request request = new UnfollowCommodityRequest(commodityDataManager, url,
                        new UnfollowCommodityResponseListener(commodityDataManager, callback, "unFollow"),
                        new UnfollowCommodityErrorListener(commodityDataManager, "unFollow", callback), sessionId, productId);
                // The queue tag is the endpoint path, unlike the shorter callback tag used above.
                request.setTag("commodity/unFollow");
                commodityDataManager.requestQueue.addToQueue(request);
            } else if ("UnFollow".equals(activity.productInfo.relationType)) {
                CommodityDataManager commodityDataManager = CommodityDataManager.getInstance();
                String sessionId = AppContext.getInstance().getSessionId();
                String productId = activity.productInfo.id;
                ResultCallback callback = activity.requestCallback;
                String url = ApiUrls.getBaseUrl() + "commodity/follow";
                Request request = new FollowCommodityRequest(commodityDataManager, url,
                        new FollowCommodityResponseListener(commodityDataManager, callback, "follow"),
                        new FollowCommodityErrorListener(commodityDataManager, "follow", callback), sessionId, productId);
                request.setTag("commodity/follow");
                commodityDataManager.requestQueue.addToQueue(request);
            }
        }
    }
}
