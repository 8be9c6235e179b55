/*
 * Shows the user's paged notifications in a pull-to-refresh list. loadData runs through
 * ensureLoaded once the activity exists; it builds the empty-view tip, adapter and listeners, then
 * asks for page 1. requestData posts a getList call, and NotificationDataCallback fills
 * notifications from the reply. The refresh and item-click listeners reach into the
 * package-private fields, and the page field is shared with the callback, which moves it back when
 * a request fails.
 */
package com.alsario.alsario.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.NotificationAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.NoticeDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.Notification;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Function:通知页面
 */
public class NotificationFragment extends BaseFragment {

    /**
     * Set in onCreateView. loadData and requestData read it, so they must run after the view is
     * inflated.
     */
    private View rootView;

    PullToRefreshListView listView;
    ArrayList<Notification> notifications;
    NotificationAdapter adapter;

    /**
     * Number of the last page requested. 0 means nothing has been requested yet, and requestData
     * raises it before sending.
     */
    int page = 0;

    /**
     * One callback instance serves every request from this fragment.
     */
    ResultCallback callback = new NotificationDataCallback(this);

    @Override
    protected final void loadData() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.notification_list);
        View rlNoContent = LayoutInflater.from(getView().getContext()).inflate(R.layout.layout_no_content_tip, null);
        if (null != rlNoContent) {
            ((TextView) (rlNoContent.findViewById(R.id.rl_no_content_tv))).setText(getResources().getString(R.string.tip_no_content_message));
            ((ImageView) (rlNoContent.findViewById(R.id.rl_no_content_iv))).setImageResource(R.mipmap.empty_noti);
            listView.setEmptyView(rlNoContent);
        }
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
        listView.setOnRefreshListener(new NotificationRefreshListener(this));
        // Starting from 0 makes the request below ask for page 1.
        page = 0;
        requestData();
    }

    final void requestData() {
        NoticeDataManager manager = NoticeDataManager.getInstance();
        String uid = CacheManager.getInstance(rootView.getContext()).getUid();
        // Pre-increment: with page at 0 the request sends page 1 and leaves the field at 1. A
        // failed reply steps it back to 0.
        int requestPage = ++page;
        ResultCallback resultCallback = callback;
        TreeMap params = new TreeMap<>();
        // uid is left out of the request when the cache holds none.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("page", Integer.toString(requestPage));
        params.put("size", Integer.toString(20));
        manager.postRequest("getList", "getList", params, resultCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
