/*
 * Handles replies for the collected-features list. Every reply first ends the pull-to-refresh;
 * then only a "getList" reply with code 200 and data updates the paging mode, the rows and the tab
 * total, and any other outcome goes to ErrorHandler.
 */
package com.alsario.alsario.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.FeedDataManager;
import com.alsario.alsario.util.ErrorHandler;

/**
 * Fills the collected-features list page by page and reports the total to the host's tab.
 */
final class FeatureFeedCallback implements ResultCallback {

    final FeatureFeedFragment fragment;

    FeatureFeedCallback(FeatureFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String tag, int code, Object data) {
        FeatureFeedFragment.completeRefresh(fragment);
        if (!"getList".equals(tag)) {
            return;
        }
        if (code == 200 && data != null) {
            JSONObject object = (JSONObject) data;
            int pages = object.getIntValue("pages");
            int page = object.getIntValue("page");
            JSONArray list = object.getJSONArray("list");
            // Pull-up stays on unless this was the last page or no list came: with pages=3 and
            // page=3 only pull-down remains, page=2 keeps both, and a reply without these fields
            // reads 0 and 0, so page != 0 keeps both.
            if ((page == pages && page != 0) || list == null) {
                fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // fragment.page is the next page to ask for, so 1 means a fresh load and the old rows
            // go before the new ones are added.
            if (fragment.page == 1) {
                fragment.items.clear();
            }
            fragment.page++;
            fragment.items.addAll(FeedDataManager.parseFeedList(object.toJSONString(), fragment.feedType, "feature"));
            fragment.adapter.notifyDataSetChanged();
            String total = object.getString("total");
            if (total != null) {
                FeatureFeedFragment.notifyTab(fragment, total);
            }
        } else {
            ErrorHandler.handleError(fragment.getActivity(), code, data);
        }
    }
}
