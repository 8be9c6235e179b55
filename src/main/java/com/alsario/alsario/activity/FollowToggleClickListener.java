/*
 * Toggles whether the user follows the brand on the brand detail screen by queuing a network
 * request on BrandDataManager's shared request queue. At click time it reads the activity's
 * brandInfo and picks the endpoint opposite to the current relation type. The reply goes to the
 * activity's responseListener through listener objects labelled with the action name. The listener
 * keeps no state of its own beyond the activity reference.
 */
package com.alsario.alsario.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.BrandDataManager;
import com.alsario.alsario.data.BrandFollowErrorListener;
import com.alsario.alsario.data.BrandFollowListener;
import com.alsario.alsario.data.BrandFollowRequest;
import com.alsario.alsario.data.BrandUnfollowErrorListener;
import com.alsario.alsario.data.BrandUnfollowListener;
import com.alsario.alsario.data.BrandUnfollowRequest;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.net2.ApiUrls;

final class FollowToggleClickListener implements View.OnClickListener {
  final BrandDetailActivity activity;

  FollowToggleClickListener(BrandDetailActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Does nothing until brand details have loaded and carry a relation type, so a click before
    // that is dropped silently.
    if (this.activity.brandInfo == null
        || TextUtils.isEmpty(this.activity.brandInfo.relationType)) {
      return;
    }

    // A relation of "Follow" sends an unfollow request and "UnFollow" sends a follow request; any
    // other value, including different casing, sends nothing.
    if ("Follow".equals(this.activity.brandInfo.relationType)) {
      BrandDataManager dataManager = BrandDataManager.getInstance();
      String sessionId = AppContext.getInstance().getSessionId();
      String brandId = this.activity.brandInfo.id;
      ResultCallback callback = this.activity.responseListener;
      // The path is appended to the base URL with no separator added, so the base must supply any
      // slash; the same path string is set as the request tag below.
      String url = ApiUrls.getBaseUrl() + "brand/unFollow";
      Request request = new BrandUnfollowRequest(dataManager, url,
          new BrandUnfollowListener(dataManager, callback, "unFollow"),
          new BrandUnfollowErrorListener(dataManager, "unFollow", callback), sessionId, brandId);
      request.setTag("brand/unFollow");
      dataManager.requestQueue.addToQueue(request);
    } else if ("UnFollow".equals(this.activity.brandInfo.relationType)) {
      BrandDataManager dataManager = BrandDataManager.getInstance();
      String sessionId = AppContext.getInstance().getSessionId();
      String brandId = this.activity.brandInfo.id;
      ResultCallback callback = this.activity.responseListener;
      String url = ApiUrls.getBaseUrl() + "brand/follow";
      Request request = new BrandFollowRequest(dataManager, url,
          new BrandFollowListener(dataManager, callback, "follow"),
          new BrandFollowErrorListener(dataManager, "follow", callback), sessionId, brandId);
      request.setTag("brand/follow");
      dataManager.requestQueue.addToQueue(request);
    }
  }
}
