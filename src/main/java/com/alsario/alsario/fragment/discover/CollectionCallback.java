/*
 * Handles replies for the discover page. It ends the pull-to-refresh whenever the list exists, and
 * on success refreshes the banner or the mix feed by tag. A successful reply with any other tag
 * changes nothing, and failures go to ErrorHandler.
 */
package com.alsario.alsario.fragment.discover;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Replies of explore/getBanner and explore/getMixFeed: each is cached under the key
 * loadData reads ("explore/_" + tag) and shown; page 1 of the mix feed replaces the rows.
 */
final class CollectionCallback implements ResultCallback {
	final DiscoverCollectionFragment fragment;

	CollectionCallback(DiscoverCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(String tag, int code, Object data) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		if (code == 200 && data != null) {
			JSONObject result = (JSONObject) data;
			if ("getBanner".equals(tag)) {
				FeedDataManager.getInstance().cache.put("explore/_getBanner", result.toJSONString());
				fragment.parseBannerList(result);
				fragment.banner.refresh();
			} else if ("getMixFeed".equals(tag)) {
				// Only page 1 is cached, so the cache always holds the first page. addDefaultItem
				// runs after clear and before parseMixFeed, so the default rows sit above the
				// feed.
				if (fragment.page == 1) {
					FeedDataManager.getInstance().cache.put("explore/_getMixFeed", result.toJSONString());
					fragment.items.clear();
					fragment.addDefaultItem();
				}
				fragment.page++;
				fragment.parseMixFeed(result);
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			ErrorHandler.handleError(fragment.getActivity(), code, data);
		}
	}
}
