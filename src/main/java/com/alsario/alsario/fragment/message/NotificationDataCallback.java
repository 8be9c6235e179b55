/*
 * Receives getList responses for NotificationFragment and merges them into its list. A failed call
 * ends the refresh spinner, steps the fragment's page counter back and hands the status to
 * ErrorHandler. A good response sets the pull mode from page and pages, clears the list for a
 * first-page request, appends each parsed Notification and redraws the adapter. It reads and
 * writes the fragment's page, notifications, listView and adapter fields directly, so loadData
 * must have set them before a reply arrives.
 */
package com.alsario.alsario.fragment.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Notification;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.util.storage.CacheManager;

import de.greenrobot.event.EventBus;

final class NotificationDataCallback implements ResultCallback {

    final NotificationFragment fragment;

    NotificationDataCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String method, int state, Object data) {
        if (state != 200) {
            if (null != fragment.listView) {
                fragment.listView.onRefreshComplete();
            }
            // The page failed, so the next pull asks for it again.
            fragment.page--;
            if (!ErrorHandler.handleError(fragment.getActivity(), state, data)) {
                ;
            }
            return;
        }
        if ("getList".equals(method)) {
            if (data == null) {
                return;
            }
            // A response that arrives after the fragment's view is gone is dropped, because the
            // parsing below needs the view's context.
            if (fragment.getView() == null) {
                return;
            }
            if (null != fragment.listView) {
                fragment.listView.onRefreshComplete();
            }
            JSONObject json = (JSONObject) data;
            if (json != null) {
                int page = json.getIntValue("page");
                int pages = json.getIntValue("pages");
                JSONArray jsonArray = json.getJSONArray("list");
                // no pull-up loading once the last page is reached
                if ((page == pages && page != 0) || jsonArray == null) {
                    // Page 3 of pages 3 allows only pull-down. Page 2 of 3 keeps pull-up, and so
                    // does page 0 of pages 0 when a list array is present.
                    fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // The fragment's page, not the page in the response, decides the reset.
                // requestData has already raised it, so it is 1 only for a request made after
                // loadData or a pull-down.
                if (fragment.page == 1) {
                    EventBus.getDefault().post(new KeyValue("EVT_MESSAGE_FEED_UPDATE", 0));
                    fragment.notifications.clear();
                }
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        Notification noti = new Notification();
                        // Each item is parsed together with the cached uid of the current user.
                        noti.parseJson(jsonArray.getJSONObject(i), CacheManager.getInstance(fragment.getView().getContext()).getUid());
                        fragment.notifications.add(noti);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
