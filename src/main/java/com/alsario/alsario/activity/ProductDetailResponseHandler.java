/*
 * Dispatches each result of the product detail screen on its tag: product info, follow and
 * unfollow, the bought query, and marking the product bought or unbought. Success updates
 * productInfo, relationType or bought on the activity and then refreshes the matching view.
 * Non-200 statuses go to ErrorHandler, and unknown tags are ignored.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.ToastUtils;

final class ProductDetailResponseHandler implements ResultCallback {
    final ProductDetailActivity activity;
    ProductDetailResponseHandler(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public final void onResult(String tag, int status, Object data) {
        if (tag == "info") {
            if (status == 200) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    // An existing productInfo is filled in place rather than replaced. A new one
                    // is created only when none is set.
                    if (activity.productInfo == null) {
                        activity.productInfo = new Product();
                    }
                    activity.productInfo.parseJson(json);
                    ProductDetailActivity.bindProductInfo(activity);
                }
            } else if (ErrorHandler.handleError(activity, status, data)) {
            }
        } else if (tag == "unFollow") {
            if (status != 200) {
                ErrorHandler.handleError(activity, status, data);
            } else if (activity.productInfo != null) {
                // Follow and unfollow replies set the state they requested. The change is skipped
                // if productInfo is null.
                activity.productInfo.relationType = "UnFollow";
                activity.updateFollowText();
            }
        } else if (tag == "follow") {
            if (status != 200) {
                ErrorHandler.handleError(activity, status, data);
            } else if (activity.productInfo != null) {
                activity.productInfo.relationType = "Follow";
                activity.updateFollowText();
            }
        } else if (tag == "isBought") {
            if (status == 200) {
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    if (json != null) {
                        // Copies the server's isBought flag into the activity and refreshes the
                        // bought text. The toast below follows whenever data is non-null.
                        activity.bought = json.getBoolean("isBought");
                        ProductDetailActivity.updateBoughtText(activity);
                    }
                    ToastUtils.showCustomToast(activity, "获取是否购买信息成功");
                }
            } else {
                ErrorHandler.handleError(activity, status, data);
            }
        } else if (tag == "bought") {
            if (status == 200) {
                // The flag is set to the requested state rather than toggled, so a repeated reply
                // leaves it unchanged.
                activity.bought = true;
                ProductDetailActivity.updateBoughtText(activity);
            } else {
                ErrorHandler.handleError(activity, status, data);
            }
        } else if (tag == "unbought") {
            if (status == 200) {
                activity.bought = false;
                ProductDetailActivity.updateBoughtText(activity);
            } else {
                ErrorHandler.handleError(activity, status, data);
            }
        }
    }
}
