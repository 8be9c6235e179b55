/*
 * Handles network replies for the discover screen. Every reply first ends the pull-to-refresh
 * spinner. A "home" reply is parsed and cached under a key scoped to the session, then triggers
 * the avatar display, saveCompetitionList and a first feed request through requestData. A
 * "getHotFeed" reply adds one page of feed items. Codes other than 200 go to ErrorHandler.
 */
package com.alsario.alsario.fragment.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.util.ErrorHandler;

final class DiscoverDataCallback implements ResultCallback {
	final DiscoverFragment fragment;
	DiscoverDataCallback(DiscoverFragment discoverFragment) {
		this.fragment = discoverFragment;
	}

	@Override
	public final void onResult(String action, int retcode, Object object) {

		// Called before the code check, so the spinner also stops on failed replies.
		fragment.stopRefreshing();
		if (retcode == 200) {
			if ("home".equals(action)) {
				JSONObject result = (JSONObject) object;
				fragment.parseHomeData(result);
				FeedDataManager feedDataManager = FeedDataManager.getInstance();
				String json = result.toJSONString();
				if (!TextUtils.isEmpty(json)) {
					String key = "HotFollowUserFeed_home" + AppContext.getInstance().getSessionId();
					feedDataManager.cache.put(key, json);
				}
				fragment.showUserAvatars();
				fragment.saveCompetitionList();
				fragment.requestData();
			} else if ("getHotFeed".equals(action)) {
				if (object != null) {
					JSONObject result = (JSONObject) object;
					// Page 1 means a fresh load: its JSON is cached and the old items are cleared,
					// so a pull-down refresh replaces the list instead of appending to it. page is
					// incremented before parsing, so after page 1 arrives the next pull-up asks
					// for page 2.
					if (fragment.page == 1) {
						FeedDataManager feedDataManager = FeedDataManager.getInstance();
						String json = result.toJSONString();
						if (!TextUtils.isEmpty(json)) {
							String key = "HotFollowUserFeed_collection" + AppContext.getInstance().getSessionId();
							feedDataManager.cache.put(key, json);
						}
						fragment.feedItems.clear();
					}
					fragment.page++;

					fragment.parseFeedPage(result);
					fragment.feedAdapter.notifyDataSetChanged();
				}
			}
		} else if (ErrorHandler.handleError(fragment.getActivity(),
						retcode, object)) {

		}

	}
	
}
